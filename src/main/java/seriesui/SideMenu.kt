package seriesui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import w7.HomeUiState
import w7.HomeViewModel

/** Gives the focus back to the home shell's side menu, as Left on a browse screen's groups does. */
fun Fragment.openSideMenu() {
    val home = ViewModelProvider(requireActivity())[HomeViewModel::class.java]
    home.state.value = home.state.value.copy(sidebar = HomeUiState.Focus(true))
}
