package com.obrafen.laga

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** The app's colours and brushes. */
object Ui {
    val Bg         = Color(0xFFF4F7FF)   // Bluish white base
    val Surface    = Color.White         // White card
    val Raised     = Color(0xFFE9F0FF)   // Elevated surface
    val Line       = Color(0xFFDCE5FA)   // Soft blue border / divider
    val Track      = Color(0xFFE1E9FB)   // Progress track

    val Blue       = Color(0xFF2F6BFF)   // Vivid blue
    val Teal       = Color(0xFF00B8C9)   // Deep teal
    val Mint       = Color(0xFF12B981)   // Green / success
    val Amber      = Color(0xFFFFB020)   // Warning
    val Text       = Color(0xFF0F1B3D)   // Deep navy
    val Muted      = Color(0xFF6B7A99)   // Secondary text
    val Good       = Color(0xFF12B76A)   // Success
    val Bad        = Color(0xFFE5484D)   // Error

    // Aliases
    val Cyan        = Blue      // cyan → blue
    /**
     * Pink resolves to Mint, so anything drawn with Pink appears green.
     */
    val Pink        = Mint      // pink → green

    /**
     * Cyan is Blue, so Glow uses the same colours as SendBrush. With no offsets it runs corner to
     * corner, from top-left to bottom-right.
     */
    val Glow = Brush.linearGradient(listOf(Cyan, Teal))
    /**
     * Same colours as Glow, but running strictly left to right.
     */
    val GlowH = Brush.horizontalGradient(listOf(Cyan, Teal))
    val SendBrush = Brush.linearGradient(listOf(Blue, Teal))
    val ReceiveBrush = Brush.linearGradient(listOf(Mint, Teal))
}
