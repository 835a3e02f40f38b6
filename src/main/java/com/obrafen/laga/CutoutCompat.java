/*
 * Static wrappers that set a window's display cutout mode on its layout params and read a cutout's
 * bottom safe inset.
 */
package com.obrafen.laga;

import android.view.DisplayCutout;
import android.view.WindowManager;

public abstract class CutoutCompat {
    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int mode) {
        layoutParams.layoutInDisplayCutoutMode = mode;
    }

    public static void readSafeInsetBottom(DisplayCutout displayCutout) {
        displayCutout.getSafeInsetBottom();
    }
}
