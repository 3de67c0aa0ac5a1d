package ext

import android.content.Context
import android.view.View

/** The context that [view] was inflated in. */
fun contextOf(view: View): Context = view.context
