package w0

import androidx.compose.ui.graphics.Color

object Palette {
    val idleTint = Color(0x33FFFFFF)
}
