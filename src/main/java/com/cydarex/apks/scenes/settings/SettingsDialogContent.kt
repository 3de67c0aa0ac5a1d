/*
 * Composable body that runs the dialog's stored content, cast to a composable function, unless the
 * composer can skip this group.
 */
package com.cydarex.apks.scenes.settings

import androidx.compose.runtime.Composer

class SettingsDialogContent(val dialog: ComposeDialog) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // Skip when the inputs are unchanged
        if ((p2 and 0xB) == 2 && p1.skipping) {
            p1.skipToGroupEnd()
        } else {
            @Suppress("UNCHECKED_CAST")
            (dialog.content as (Composer, Int) -> Unit).invoke(p1, 0)
        }
    }
}
