/*
 * Waits, then shows the error through ShowErrorDialogBlock inside main; its suspend (Throwable) ->
 * Unit type lets it be passed as an error callback.
 */
package com.cydarex.apks.scenes.vod_player

import com.cydarex.apks.utils.main
import kotlinx.coroutines.delay

class ErrorRetryJob(private val fragment: VodPlayerFragment) : suspend (Throwable) -> Unit {
    override suspend operator fun invoke(error: Throwable) {
        // The dialog appears 500 ms after the error arrives.
        delay(500)
        main {
            ShowErrorDialogBlock(fragment,error).run()
        }
    }
}
