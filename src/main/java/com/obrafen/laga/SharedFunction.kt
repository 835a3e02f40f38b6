/*
 * Implements one untyped single-argument function whose integer mode picks the behavior. It can
 * destroy an AdView, read a key from an AppRow, Picked or Item, copy an Item into a new state, or
 * draw into a DrawScope. Input is cast without checks, so each mode must receive its matching
 * type, and any mode outside 0 to 8 reads Item.id.
 */
package com.obrafen.laga

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import com.google.android.gms.ads.AdView

// Shared single-argument callback; mode selects which lambda body runs.
class SharedFunction(private val mode: Int) : (Any?) -> Any? {
  override fun invoke(input: Any?): Any? {
    return when (mode) {
      0 -> {
        (input as AdView).destroy()
      }

      // Returns the package name, which may be null.
      1 -> {
        (input as AppRow).pkg
      }

      2 -> {
        (input as DrawScope).run {
          // Coordinates are on a 512-unit grid scaled by the shorter side; for a 128 by 128 area,
          // s is 0.25, which gives a corner radius of 29 and a stroke width of 15.5.
          val s = size.minDimension / 512f
          // The rounded background fills the whole size, while the marks below scale only by the
          // shorter side.
          drawRoundRect(
            brush = Ui.Glow,
            topLeft = Offset.Zero,
            size = size,
            cornerRadius = CornerRadius(116f * s, 116f * s)
          )
          val stroke = Stroke(width = 62f * s, cap = StrokeCap.Round, join = StrokeJoin.Round)
          val leftMark = Path().apply {
            moveTo(150f * s, 112f * s); lineTo(150f * s, 340f * s); lineTo(322f * s, 340f * s)
          }
          val rightMark = Path().apply {
            moveTo(296f * s, 262f * s); lineTo(374f * s, 340f * s); lineTo(296f * s, 418f * s)
          }
          drawPath(leftMark, Color.White, style = stroke)
          drawPath(rightMark, Color.White, style = stroke)
          drawCircle(Color.White.copy(alpha = 0.95f), radius = 10f * s, center = Offset(236f * s, 150f * s))
          drawCircle(Color.White.copy(alpha = 0.7f), radius = 7f * s, center = Offset(288f * s, 190f * s))
          drawCircle(Color.White.copy(alpha = 0.55f), radius = 6f * s, center = Offset(340f * s, 132f * s))
          drawCircle(Color.White.copy(alpha = 0.6f), radius = 8f * s, center = Offset(392f * s, 196f * s))
        }
      }

      3 -> {
        (input as Item).copy(state = ItemState.Saving)
      }

      4 -> {
        (input as Item).copy(state = ItemState.Done)
      }

      // Modes 5 and 6 both produce a Failed copy.
      5 -> {
        (input as Item).copy(state = ItemState.Failed)
      }

      6 -> {
        (input as Item).copy(state = ItemState.Failed)
      }

      7 -> {
        (input as DrawScope).run {
          // Each glow is centered on a corner, and its gradient radius equals the circle radius,
          // so it fades to transparent at the circle's edge; both radii follow the width only.
          drawCircle(
            brush = Brush.radialGradient(
              listOf(Ui.Blue.copy(alpha = 0.16f), Color.Transparent),
              center = Offset(0f, 0f), radius = size.width * 0.9f
            ),
            radius = size.width * 0.9f, center = Offset(0f, 0f)
          )
          drawCircle(
            brush = Brush.radialGradient(
              listOf(Ui.Teal.copy(alpha = 0.16f), Color.Transparent),
              center = Offset(size.width, size.height), radius = size.width * 0.8f
            ),
            radius = size.width * 0.8f, center = Offset(size.width, size.height)
          )
        }
      }

      8 -> {
        (input as Picked).uri.toString()
      }

      else -> {
        (input as Item).id
      }
    }
  }
}
