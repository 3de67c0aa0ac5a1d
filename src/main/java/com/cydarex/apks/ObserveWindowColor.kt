/*
 * Applies an optional color to the activity window's layout parameters. A null color is passed on
 * as 0.
 */
package com.cydarex.apks

import a3.WindowParams
import com.cydarex.apks.utils.main

internal suspend fun LegacyActivity.observeWindowColor(color: Int?) {
    main {
        window?.apply {
            // Assigning attributes back, rather than only mutating them, makes the window apply
            // the new parameters.
            attributes = attributes.apply {
                WindowParams.setValue(
                    params = this,
                    color = color ?: 0
                )
            }
        }
    }
}
