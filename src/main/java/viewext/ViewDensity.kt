/*
 * Gives the display density of a view, as Dimens.density reports it.
 */
package viewext

import android.view.View
import dimens.Dimens

fun viewDensity(view: View): Float = Dimens.density(view)
