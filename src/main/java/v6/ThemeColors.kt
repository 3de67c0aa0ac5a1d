/*
 * Reads the value that a context's current theme gives an attribute, used here as a colour.
 */
package v6

import android.content.Context
import android.util.TypedValue

object ThemeColors {
    fun resolve(context: Context, attr: Int): Int {
        val value = TypedValue()
        // Resolving references turns an attribute that names a colour resource into that colour.
        context.theme.resolveAttribute(attr, value, true)
        return value.data
    }
}

/** The colour that the theme gives [attr]. */
fun Context.attrColor(attr: Int): Int = ThemeColors.resolve(this, attr)
