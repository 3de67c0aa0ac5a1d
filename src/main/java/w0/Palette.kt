/*
 * Holds two Compose colour constants in one shared object, read by name.
 */
package w0

import androidx.compose.ui.graphics.Color

object Palette {
    val idleTint = Color(0x33FFFFFF)
    val cardBackground = Color(0xFF262B33)
}
