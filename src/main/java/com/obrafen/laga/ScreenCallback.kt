/*
 * Three screen callbacks share one function object. Mode 0 runs an action at once or stores it and
 * requests missing permissions. Mode 1 is a disposable effect that starts a local server, records
 * success, counts server changes and stops the server on dispose. Any other mode draws rings from
 * three float states.
 */
package com.obrafen.laga

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/**
 * One class serves several call sites and mode picks which body runs, so each constructor must
 * store fields in the slots its branch casts them back from.
 */
class ScreenCallback : (Any?) -> Any {
    private val mode: Int
    private val source: Any?
    private val state: State<*>
    private val target: Any?

    constructor(
        server: LocalServer,
        state: MutableState<Boolean>,
        changes: MutableIntState,
    ) {
        mode = 1
        this.source = server
        this.state = state
        this.target = changes
    }

    constructor(source: Any?, target: Any?, state: State<*>, mode: Int) {
        this.mode = mode
        this.source = source
        this.target = target
        this.state = state
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any = when (mode) {
        0 -> {
            // Runs the action at once when nothing is missing, else keeps it until the permissions are asked for
            val then = input as () -> Unit
            val list = missing(source as Context)
            // An empty list means every permission is already held, so the action runs
            // synchronously and nothing is stored in state.
            if (list.isEmpty()) {
                then()
            } else {
                (state as MutableState<Any?>).value = then
                (target as ManagedActivityResultLauncher<Array<String>, *>).launch(list.toTypedArray())
            }
            Unit
        }

        1 -> {
            val server = source as LocalServer
            val changes = target as MutableIntState
            input as DisposableEffectScope
            (state as MutableState<Boolean>).value = server.start()
            // Bumping the int state on each server change gives its readers a new value to react
            // to; this assignment replaces any earlier onChange listener.
            server.onChange = { changes.intValue++ }
            input.onDispose {
                server.stop()
            }
        }

        else -> {
            // Three expanding rings plus a soft glow in the middle
            with(input as DrawScope) {
                // Half the shorter side, so the widest ring stays inside the drawing area.
                val radius = size.minDimension / 2
                for (progress in listOf(
                    (source as State<Float>).value,
                    (target as State<Float>).value,
                    (state as State<Float>).value,
                )) {
                    // Each progress grows the ring from a quarter to the full radius while fading
                    // it: at 0 the radius is 0.25 of radius with alpha 0.8, at 0.5 it is 0.625
                    // with alpha 0.4, at 1 full size and invisible.
                    drawCircle(
                        brush = Brush.sweepGradient(listOf(Ui.Blue, Ui.Teal, Ui.Mint, Ui.Blue)),
                        radius = (0.75f * progress + 0.25f) * radius,
                        center = center,
                        alpha = 0.8f * (1f - progress),
                        style = Stroke(width = 3.dp.toPx()),
                    )
                }
                // The glow covers half the radius and fades from translucent blue at the center to
                // transparent at its edge.
                val glow = radius * 0.5f
                drawCircle(
                    brush = Brush.radialGradient(listOf(Ui.Blue.copy(alpha = 0.22f), Color.Transparent), center, glow),
                    radius = glow,
                    center = center,
                )
            }
            Unit
        }
    }
}
