/*
 * Converts a dp length to whole pixels for a given density, through dimens.dpToPx.
 */
package units

object DpConverter {
    fun toPx(density: Float, dp: Float): Int = dimens.dpToPx(density, dp)
}
