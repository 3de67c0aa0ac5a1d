package navigation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import x6.FragmentActions

/** A screen whose back-stack entry holds the view models that its sub-screens share. */
interface ScreenKey {
    val route: String
}

object Screens {
    object LiveTv : ScreenKey {
        override val route get() = FragmentActions.OpenChannel.ROUTE
    }
}

/** The view model of the back-stack entry of the screen [S]. */
inline fun <reified VM : ViewModel, reified S : ScreenKey> Fragment.scopedViewModels(): Lazy<VM> = lazy {
    val screen = S::class.java.getField("INSTANCE").get(null) as ScreenKey
    ViewModelProvider(findNavController().getBackStackEntry(screen.route))[VM::class.java]
}
