/*
 * Names the app's eight screens, from Splash to Browser.
 */
package com.obrafen.laga;

public enum Screen { Splash, Home, Pick, Apps, Link, History, Share, Browser }
