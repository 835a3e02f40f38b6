/*
 * Undoes one composition side effect when Compose disposes it: a single class covers several
 * cleanups, and the integer mode chooses which one runs and how the two constructor values are
 * read. Mode 0 shuts the local share server and the hotspot reservation. The other modes detach
 * animation states or window-inset listeners, record a lazy-layout key, or unregister component
 * callbacks. The file-wide suppression lets the code reach Compose members that are not public,
 * such as _animations and accessCount.
 */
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
        when (mode) {
            0 -> {
                val localServer = server as LocalServer
                // runCatching swallows a failing close, so the server reference and tokens below
                // are still reset after an error.
                runCatching { localServer.server?.close() }
                localServer.server = null
                localServer.tokens.clear()
                ((hotspotDelegate as MutableState<*>).value as AppShare.Hotspot?)?.let { value ->
                    runCatching { value.reservation.close() }
                }
            }
            1 -> (server as InfiniteTransition)._animations.remove(hotspotDelegate as InfiniteTransition.TransitionAnimationState<*, *>)
            2 -> (server as Transition<*>)._animations.remove(hotspotDelegate as Transition<*>.TransitionAnimationState<*, *>)
            3 -> {
                val holder = server as WindowInsetsHolder
                // The count is lowered before the test, so only the disposal that takes it from 1
                // to 0 removes the listeners; earlier disposals only lower the count.
                if (--holder.accessCount == 0) {
                    val view = hotspotDelegate as View
                    ViewCompat.setOnApplyWindowInsetsListener(view, null)
                    ViewCompat.setWindowInsetsAnimationCallback(view, null)
                    view.removeOnAttachStateChangeListener(holder.insetsListener)
                }
            }
            // The !! throws NullPointerException when no key was passed.
            4 -> (server as LazySaveableStateHolder).previouslyComposedKeys.add(hotspotDelegate!!)
            // Mode 5 and any unlisted mode run the same unregister call.
            5 -> (server as Context).applicationContext.unregisterComponentCallbacks(hotspotDelegate as ComponentCallbacks)
            else -> (server as Context).applicationContext.unregisterComponentCallbacks(hotspotDelegate as ComponentCallbacks)
        }
    }
}
