/*
 * Lists five item state values: queued, active, saving, done and failed.
 */
package com.obrafen.laga;

public enum ItemState { Queued, Active, Saving, Done, Failed }
