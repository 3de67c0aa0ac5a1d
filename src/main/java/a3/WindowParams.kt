package a3

import android.view.WindowManager

object WindowParams {
    /** Sets the window's color mode (ActivityInfo.COLOR_MODE_*). */
    fun setValue(params: WindowManager.LayoutParams, color: Int) {
        params.colorMode = color
    }
}
