/*
 * Sets the shared boolean reference to true and changes the dialog message to the loading string,
 * so any holder of the same reference sees the change.
 */
package com.cydarex.apks.scenes.settings

import androidx.appcompat.app.AlertDialog
import com.smartplay.nextv.R
import kotlin.jvm.internal.Ref

class SetLoadingFlag(
    private val flag: Ref.BooleanRef,
    private val dialog: AlertDialog,
    private val fragment: RootSettingsFragment
) {

    suspend operator fun invoke() {
        flag.element = true
        dialog.setMessage(fragment.getString(R.string.loading))
    }

}
