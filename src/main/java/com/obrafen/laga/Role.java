/*
 * Three role values: none, send and receive.
 */
package com.obrafen.laga;

public enum Role { None, Send, Receive }
