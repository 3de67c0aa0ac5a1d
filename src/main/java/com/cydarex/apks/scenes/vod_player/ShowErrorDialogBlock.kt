/*
 * Fills a string resource with the error's message, sets it on the information dialog, then shows
 * the dialog.
 */
package com.cydarex.apks.scenes.vod_player

import com.smartplay.nextv.R

class ShowErrorDialogBlock(private val fragment: VodPlayerFragment, private val error: Throwable) {
    fun run (){
        fragment.informationDialog.value.setMessage(
            fragment.getString(R.string.an_error_occured,error.message)
        )
        fragment.informationDialog.value.show()
    }
}
