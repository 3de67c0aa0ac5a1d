package af

import android.view.View
import androidx.compose.ui.unit.Density

/** The density of the screen that shows the view. */
fun View.toDensity(): Density = Density(context)
