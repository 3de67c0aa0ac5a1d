package locals

import androidx.compose.runtime.staticCompositionLocalOf

/** Closes the dialog that shows the content. */
val LocalOnDismiss = staticCompositionLocalOf<() -> Unit> { {} }
