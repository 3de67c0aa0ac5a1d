package w7

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** The sections of the home side menu, top to bottom. */
enum class HomeMenuSection {
    PreSettings, Search, Home, LiveTv, Catchup, Movies, TvShows, Settings, Account;

    operator fun plus(steps: Int) = entries[(ordinal + steps).coerceIn(0, entries.lastIndex)]

    operator fun minus(steps: Int) = plus(-steps)
}

data class LoginStatus(val isLoggedIn: Boolean)

/**
 * The side menu: whether it has the focus (and so is open), the committed section and the one
 * that Up/Down point at until Enter commits it.
 */
data class HomeUiState(
    val isSideBarFocused: Focus = Focus(true),
    val selectedMenu: HomeMenuSection = HomeMenuSection.Home,
    val selectedMenuTmp: HomeMenuSection = selectedMenu,
    val status: LoginStatus = LoginStatus(true),
) {
    data class Focus(val value: Boolean) {
        val isVisible: Boolean get() = value

        /** Whether the side menu is open, as the catch-up tab reads it. */
        val playing: Boolean get() = value
    }

    val menu: Focus get() = isSideBarFocused
    val lateralMenu: Focus get() = isSideBarFocused
    val focusedSection: HomeMenuSection get() = selectedMenuTmp
    val selectedSection: HomeMenuSection get() = selectedMenu

    fun copy(status: LoginStatus, menu: Focus) = copy(isSideBarFocused = menu, status = status)

    /** The side menu's state, under the name the live tab reads. */
    val menuState: Focus get() = isSideBarFocused

    /** Opens ([Focus] true) or closes the side menu, as the content screens ask. */
    fun copy(sidebar: Focus) = copy(isSideBarFocused = sidebar)

    /** The side menu's state, under the name the catch-up tab reads. */
    val state: Focus get() = isSideBarFocused
}

class HomeViewModel : ViewModel() {
    val state = MutableStateFlow(HomeUiState())
    val uiState: MutableStateFlow<HomeUiState> get() = state
    val dashboard: MutableStateFlow<HomeUiState> get() = state

    /** The same state, under the name the live tab reads. */
    val selectedTab: MutableStateFlow<HomeUiState> get() = state

    /** The same state, under the name the catch-up tab reads (its side menu's state). */
    val play: MutableStateFlow<HomeUiState> get() = state
}
