package theme

import androidx.compose.runtime.Composer

/** The app's theme around [content], in the compiled form the settings dialog calls it. */
@Suppress("UNUSED_PARAMETER")
fun AppTheme(
    colors: Any?,
    dark: Boolean,
    a: Boolean,
    b: Boolean,
    c: Boolean,
    d: Boolean,
    content: Function2<Composer, Int, Any?>,
    composer: Composer,
    changed: Int,
    defaults: Int,
) = content(composer, 0)
