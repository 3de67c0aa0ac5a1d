package com.cydarex.apks

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start command (README): runs the app to the screen it reaches and prints that screen. */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun run() {
        val activity = AppStart.launch().get()
        println(AppStart.describe(activity.window.decorView))
    }
}
