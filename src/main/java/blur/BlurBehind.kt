package blur

import android.view.WindowManager
import compat.BlurCompat

/** Blurs what lies behind the window (Android 12 and later). */
fun applyBlurBehind(params: WindowManager.LayoutParams) = BlurCompat.applyBlurBehind(params)
