/*
 * Returns a draw block for a circular progress ring: a full Ui.Track circle, then a Ui.Glow arc
 * starting at the top and sweeping clockwise.
 */
package com.obrafen.laga

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp

/**
 * Both arcs are inset by half the stroke on every side so the stroke stays inside the canvas; if
 * 14dp is 42px, a 200px canvas gets a 158px arc box at offset 21.
 */
internal fun RingCanvas(progress: Float): DrawScope.() -> Unit = {
    val stroke = 14.dp.toPx()
    // Background track ring.
    drawArc(
        color = Ui.Track,
        startAngle = -90f, sweepAngle = 360f, useCenter = false,
        topLeft = Offset(stroke / 2, stroke / 2),
        size = Size(size.width - stroke, size.height - stroke),
        style = Stroke(stroke, cap = StrokeCap.Round),
    )
    // Progress arc, clamped to at most one full turn.
    drawArc(
        brush = Ui.Glow,
        startAngle = -90f, sweepAngle = progress.coerceIn(0f, 1f) * 360f, useCenter = false,
        topLeft = Offset(stroke / 2, stroke / 2),
        size = Size(size.width - stroke, size.height - stroke),
        style = Stroke(stroke, cap = StrokeCap.Round),
    )
}
