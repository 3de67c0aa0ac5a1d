/*
 * Turns a Compose Color into the packed ARGB int that Android views take.
 */
package ve

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

object ColorConversions {
    fun toArgb(color: Color): Int = color.toArgb()
}
