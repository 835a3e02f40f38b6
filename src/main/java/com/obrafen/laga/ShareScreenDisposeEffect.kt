@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.obrafen.laga

import android.content.ComponentCallbacks
import android.content.Context
import android.view.View
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.layout.WindowInsetsHolder
import androidx.compose.foundation.lazy.layout.LazySaveableStateHolder
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.core.view.ViewCompat

class ShareScreenDisposeEffect(
    private val server: Any,
    private val mode: Int,
    private val hotspotDelegate: Any?,
) : DisposableEffectResult {
    /**
     * mode picks how server and hotspotDelegate are cast; a mismatched pair fails with a
     * ClassCastException.
     */
    override fun dispose() {
        val self = this.hotspotDelegate
        val obj = this.server
        when (this.mode) {
            0 -> {
                val localServer = obj as LocalServer
                // Close failures are swallowed so the state reset and hotspot release below still
                // run.
                runCatching { localServer.server?.close() }
                localServer.server = null
                // Tokens are cleared along with the server, so none stay valid after it stops.
                localServer.tokens.clear()
                ((self as MutableState<*>).value as AppShare.Hotspot?)?.let { value ->
                    runCatching { value.reservation.close() }
                }
            }
            1 -> (obj as InfiniteTransition)._animations.remove(self as InfiniteTransition.TransitionAnimationState<*, *>)
            2 -> (obj as Transition<*>)._animations.remove(self as Transition<*>.TransitionAnimationState<*, *>)
            3 -> {
                val holder = obj as WindowInsetsHolder
                // Listeners are removed only when the last user releases the holder; earlier
                // disposals just decrement the count.
                if (--holder.accessCount == 0) {
                    val view = self as View
                    ViewCompat.setOnApplyWindowInsetsListener(view, null)
                    ViewCompat.setWindowInsetsAnimationCallback(view, null)
                    view.removeOnAttachStateChangeListener(holder.insetsListener)
                }
            }
            // The key is recorded as previously composed rather than removed.
            4 -> (obj as LazySaveableStateHolder).previouslyComposedKeys.add(self!!)
            5 -> (obj as Context).applicationContext.unregisterComponentCallbacks(self as ComponentCallbacks)
            else -> (obj as Context).applicationContext.unregisterComponentCallbacks(self as ComponentCallbacks)
        }
    }
}
