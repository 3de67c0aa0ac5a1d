package v6

import android.content.Context
import android.util.TypedValue

object ThemeColors {
    fun resolve(context: Context, attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return value.data
    }
}
