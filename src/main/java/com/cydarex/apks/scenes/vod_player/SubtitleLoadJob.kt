/*
 * For each subtitle result value, runs SubtitleLabelReader inside the main helper.
 */
package com.cydarex.apks.scenes.vod_player

import com.cydarex.apks.utils.main

class SubtitleLoadJob(private val fragment: VodPlayerFragment) {
    suspend operator fun invoke(result: String) = main {
        SubtitleLabelReader(fragment).run()
    }
}
