package compat

import android.os.Build
import android.view.WindowManager

object BlurCompat {
    /** Blurs what lies behind the window (Android 12 and later). */
    fun applyBlurBehind(params: WindowManager.LayoutParams) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) params.blurBehindRadius = BLUR_RADIUS
    }

    private const val BLUR_RADIUS = 32
}
