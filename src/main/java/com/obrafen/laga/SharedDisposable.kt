/*
 * Releases one resource when a Compose disposable effect ends, and the integer mode chooses how
 * the captured target is cast and torn down. The targets include a native ad held in state, an
 * activity result launcher, a back-press callback, internal lazy-layout and transition state, a
 * dialog or popup, a LocalServer and an activity window flag. Each cast is unchecked, so a mode
 * paired with the wrong target type fails with ClassCastException only when dispose runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.obrafen.laga

import android.app.Activity
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.ActivityResultLauncherHolder
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItem
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.DisposableSaveableStateRegistry
import androidx.compose.ui.window.DialogWrapper
import androidx.compose.ui.window.PopupLayout
import com.google.android.gms.ads.nativead.NativeAd

// Shared dispose callback; mode selects what the captured target releases.
class SharedDisposable(
  private val mode: Int,
  private val target: Any?,
) : DisposableEffectResult {

  override fun dispose() {
    when (mode) {
      0 -> {
        // The ad is destroyed before the state is nulled, so nothing that reads the state
        // afterward sees a destroyed ad.
        val nativeAd = target as MutableState<NativeAd?>
        nativeAd.value?.destroy()
        nativeAd.value = null
      }

      // This throws IllegalStateException only when the holder has no launcher; a present launcher
      // is unregistered.
      1 -> {
        (target as ActivityResultLauncherHolder<*>).launcher?.unregister()
          ?: throw IllegalStateException("Launcher has not been initialized")
      }

      2 -> (target as OnBackPressedCallback).remove()

      3 -> (target as Transition<*>).onTransitionEnd()

      4 -> (target as LazyLayoutItemContentFactory.CachedItemContent)._content = null

      5 -> (target as LazyLayoutPrefetchState).prefetchHandleProvider = null

      6 -> {
        val item = target as LazyLayoutPinnableItem
        // pinsCount is read once, so release runs exactly as many times as the item was pinned
        // when dispose started.
        repeat(item.pinsCount) { item.release() }
      }

      7 -> (target as DisposableSaveableStateRegistry).onDispose.invoke()

      8 -> {
        val wrapper = target as DialogWrapper
        wrapper.dismiss()
        wrapper.disposeComposition()
      }

      9 -> {
        val layout = target as PopupLayout
        layout.disposeComposition()
        layout.dismiss()
      }

      10 -> {
        val server = target as LocalServer
        // The change callback is detached before the server is closed, and the token set is
        // emptied last.
        server.onChange = null
        // Closing errors are ignored; the server is dropped either way.
        runCatching { server.server?.close() }
        server.server = null
        server.tokens.clear()
      }

      else -> (target as Activity).window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
  }
}
