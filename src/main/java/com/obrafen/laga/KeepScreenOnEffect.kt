/*
 * Disposable effect that adds the keep-screen-on window flag only while keepScreenOn is true and
 * clears it when the effect is disposed.
 */
package com.obrafen.laga

import android.app.Activity
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

class KeepScreenOnEffect(
    private val activity: Activity,
    private val keepScreenOn: Boolean,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        if (keepScreenOn) activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Clearing also runs when the flag was never added, where it leaves the window unchanged.
        return scope.onDispose {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}
