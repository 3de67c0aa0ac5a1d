/*
 * Wraps the dialog's content in AppTheme. Unless the group can be skipped, it builds a composable
 * lambda around SettingsDialogContent and passes it as AppTheme's content argument.
 */
package com.cydarex.apks.scenes.settings

import androidx.compose.runtime.Composer
import theme.AppTheme
import androidx.compose.runtime.internal.composableLambda

class SettingsDialogScreen(val dialog: ComposeDialog) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // Skip when the inputs are unchanged
        if ((p2 and 0xB) == 2 && p1.skipping) {
            p1.skipToGroupEnd()
        } else {
            AppTheme(null, false, false, false, false, false,
                composableLambda(p1, -1450551196, true, SettingsDialogContent(dialog)),
                p1,
                1572864,
                63)
        }
    }
}
