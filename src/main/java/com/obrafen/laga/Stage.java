/*
 * Seven stage values, from Idle through Connected to Done or Failed.
 */
package com.obrafen.laga;

public enum Stage { Idle, Searching, Connecting, Confirm, Connected, Done, Failed }
