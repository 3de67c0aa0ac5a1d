/*
 * Wraps an AlertDialog so that showing it is one separate call.
 */
package com.cydarex.apks.scenes.vod_player

import androidx.appcompat.app.AlertDialog

internal class DialogShower(
	private val dialog: AlertDialog
) {
	fun show() = dialog.show()
}
