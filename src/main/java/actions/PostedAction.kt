package actions

import android.view.View
import androidx.viewbinding.ViewBinding

/** Lays the list out again once a new card is in it. */
class PostedAction(private val binding: ViewBinding, private val index: Int, private val parent: View) : Runnable {
    override fun run() = parent.requestLayout()
}
