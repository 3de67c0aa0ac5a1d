/*
 * Runs the home screen's sidebar menu from D-pad key events. bindBinding labels each menu entry
 * and ties it to a HomeMenuSection, while launchRestartableJobs keeps the view in step with the
 * shared HomeViewModel state and with the session and playlist flows. onKey reads that state:
 * while the sidebar has focus, arrow keys move a tentative selection and a completed Enter press
 * commits it or navigates. Otherwise keys go first to the child fragment, and back presses may
 * finish the activity. Both paths share lastKeyEvent to tell a completed press from a lone down or
 * up event.
 */
package com.cydarex.apks.scenes.tabs

import ah.CategoryRepository
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import bh.MenuRepository
import com.cydarex.apks.utils.BindingFragment
import com.smartplay.nextv.R
import gh.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import strings.StringDecryptor as StringDecoder
import org.kodein.di.instance
import v6.SessionRepository
import bindings.FragmentHomeBinding
import w7.HomeMenuSection
import w7.HomeUiState
import w7.HomeViewModel
import x6.FragmentActions
import x6.NavigationHelper
import x6.SnackbarAction
import zg.appDi
import com.cydarex.apks.utils.main

/**
 * Also acts as the key listener, so every key routed here reaches onKey before any child fragment
 * sees it.
 */
class HomeFragment :
    BindingFragment<FragmentHomeBinding>(inflater = FragmentHomeBinding::inflate),
    View.OnKeyListener {

    // Raised on a double back press when the exit mode is not a simple click.
    val backPressState = MutableStateFlow(false)

    /**
     * Resolved lazily from the app's Kodein container on first access, as are the other injected
     * fields.
     */
    private val sessionProvider: SessionRepository by appDi.di.instance()
    private val playlistRepository: CategoryRepository by appDi.di.instance()

    /**
     * Scoped to the activity, so the same HomeViewModel instance and state are shared with other
     * fragments of that activity.
     */
    val viewModel: HomeViewModel by activityViewModels()

    private val exitModeProvider: AppPreferences by appDi.di.instance()

    /**
     * Each menu entry gets a label and a HomeMenuSection; onKey later compares selectedMenuTmp
     * against these sections.
     */
    override fun bindBinding(binding: FragmentHomeBinding) {
        with(binding) {
            menuPlaylist.textView.text = getString(R.string.switch_playlist)
            menuPlaylist.setAssociedMenuItem(HomeMenuSection.PreSettings)

            menuSearch.textView.text = getString(R.string.search)
            menuSearch.setAssociedMenuItem(HomeMenuSection.Search)

            menuHome.textView.text = getString(R.string.home)
            menuHome.setAssociedMenuItem(HomeMenuSection.Home)

            menuLiveTv.textView.text = getString(R.string.live_tv)
            menuLiveTv.setAssociedMenuItem(HomeMenuSection.LiveTv)

            // The label is the two string resources joined by a decoded separator.
            menuCatchup.textView.text = getString(R.string.epg) +
                StringDecoder.decode("ScKit-8a3058d1688f6b526d950d638cf9288e", "ScKit-2f8f06dbbcc505c9") +
                getString(R.string.replay)
            menuCatchup.setAssociedMenuItem(HomeMenuSection.Catchup)

            menuMovies.textView.text = getString(R.string.movies)
            menuMovies.setAssociedMenuItem(HomeMenuSection.Movies)

            menuTvShows.textView.text = getString(R.string.series)
            menuTvShows.setAssociedMenuItem(HomeMenuSection.TvShows)

            menuSettings.textView.text = getString(R.string.settings)
            menuSettings.setAssociedMenuItem(HomeMenuSection.Settings)

            // Fades from black on the left to transparent on the right behind the sidebar.
            val gradient = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(Color.BLACK, Color.TRANSPARENT),
            )
            menuSidebar.background = gradient

            menuVersion.text = StringDecoder.decode(
                "ScKit-419535653b7d0e612509aa999b3e020548625f12fdc24075d5c08bd6ec2097b7",
                "ScKit-2f8f06dbbcc505c9",
            )
        }
    }

    /**
     * Starts five independent coroutines in the given scope; each collects one flow until the
     * scope is cancelled.
     */
    @SuppressLint("SetTextI18n")
    override fun launchRestartableJobs(scope: CoroutineScope) {
        val homeViewModel = getViewModel()
        with(scope) {
            launch(Dispatchers.Default) {
                // Any true value is cleared to false by this collector, so the flag is raised only
                // briefly after being set.
                backPressState.collectLatest { isBackPress ->
                    if (isBackPress) {
                        backPressState.value = false
                    }
                }
            }

            launch(Dispatchers.IO) {
                MenuStateFlowJob(homeViewModel, this@HomeFragment).invoke()
            }

            // collectLatest drops an unfinished UI update when a newer state arrives, and the
            // update itself runs on the main thread.
            launch(Dispatchers.Default) {
                homeViewModel.state.collectLatest { main { SectionUpdater(this@HomeFragment, it).invoke() } }
            }

            // combine emits only after both flows have produced a value, then recomputes the title
            // whenever either changes; distinctUntilChanged skips repeated titles so the subtitle
            // is set only on a change.
            launch(Dispatchers.Default) {
                combine(
                    sessionProvider.flow,
                    playlistRepository.flow,
                ) { selected, playlists -> PlaylistTitleResolver(this@HomeFragment).invoke(selected, playlists) }
                    .distinctUntilChanged()
                    .collectLatest { main { SubtitleSetter(this@HomeFragment, it).invoke() } }
            }

            launch(Dispatchers.IO) {
                val menuRepository: MenuRepository by appDi.di.instance()
                menuRepository.flow.collectLatest { }
            }
        }
    }

    /**
     * Holds the previous key event across calls, and both onKey branches read it.
     */
    private var lastKeyEvent: KeyEvent? = null

    /**
     * The viewModel property already compiles to a JVM getter named getViewModel, so this function
     * needs another JVM name to avoid a signature clash. It returns the same instance.
     */
    @JvmName("homeViewModel")
    fun getViewModel(): HomeViewModel = viewModel

    override fun onKey(view: View?, keyCode: Int, event: KeyEvent): Boolean {
        val state = getViewModel().state.value
        return if (state.isSideBarFocused.value) {
            // On the very first key there is no previous event, so the event is compared with
            // itself. A single event cannot be both DOWN and UP, so it never counts as a completed
            // press.
            val previous = lastKeyEvent ?: event
            lastKeyEvent = event
            // Same key: the previous event passes H and this one passes J.
            val isLongKeyPress = previous.keyCode == event.keyCode && previous.action == KeyEvent.ACTION_DOWN && event.action == KeyEvent.ACTION_UP
            // Example: an Enter DOWN followed by an Enter UP gives isLongKeyPress true on the UP.
            // A DOWN followed by another DOWN, as with key repeat, gives false.
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_UP,
                -> {
                    // Moving only on non-UP events lets held-key repeats keep stepping through the
                    // menu, while the release moves nothing.
                    if (event.action != KeyEvent.ACTION_UP) {
                        getViewModel().state.value = state.copy(selectedMenuTmp = state.selectedMenuTmp - 1)
                    }
                }

                KeyEvent.KEYCODE_DPAD_DOWN,
                -> {
                    if (event.action != KeyEvent.ACTION_UP) {
                        getViewModel().state.value = state.copy(selectedMenuTmp = state.selectedMenuTmp + 1)
                    }
                }

                KeyEvent.KEYCODE_ENTER,
                KeyEvent.KEYCODE_NUMPAD_ENTER,
                KeyEvent.KEYCODE_DPAD_CENTER,
                -> {
                    if (isLongKeyPress) {
                        // selectedMenuTmp is the highlighted entry; selectedMenu is the committed
                        // one.
                        when (state.selectedMenuTmp) {
                            // Leaves the sidebar, restores the highlight to the committed section
                            // and opens the playlists screen. This launch uses the fragment's
                            // lifecycleScope, not the view's.
                            HomeMenuSection.PreSettings -> {
                                getViewModel().state.value = state.copy(
                                    isSideBarFocused = HomeUiState.Focus(false),
                                    selectedMenuTmp = state.selectedMenu,
                                )
                                lifecycleScope.launch(Dispatchers.IO) {
                                    main { NavigationHelper.navigate(findNavController(), FragmentActions.Playlists, SnackbarAction.None) }
                                }
                            }

                            HomeMenuSection.Settings -> {
                                getViewModel().state.value = state.copy(
                                    isSideBarFocused = HomeUiState.Focus(false),
                                    selectedMenuTmp = state.selectedMenu,
                                )
                                NavigationHelper.navigate(
                                    findNavController(),
                                    FragmentActions.Settings,
                                    SnackbarAction.AllowConfigurationDelay,
                                )
                            }

                            HomeMenuSection.Account -> {
                                // State is left unchanged here, and the work runs on the view
                                // lifecycle's scope on IO.
                                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { signOutOrNavigateToAuth(state) }
                            }

                            else -> {
                                // For the other sections, the highlighted section becomes the
                                // committed one and focus leaves the sidebar.
                                getViewModel().state.value = state.copy(
                                    isSideBarFocused = HomeUiState.Focus(false),
                                    selectedMenu = state.selectedMenuTmp,
                                )
                            }
                        }
                    }
                }

                KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_BACK,
                -> {
                    // Right or back, once released, closes the sidebar and discards the tentative
                    // highlight by resetting it to the committed section.
                    if (isLongKeyPress) {
                        getViewModel().state.value = state.copy(
                            isSideBarFocused = HomeUiState.Focus(false),
                            selectedMenuTmp = state.selectedMenu,
                        )
                    }
                }

                else -> {
                }
            }
            // Every key is consumed while the sidebar has focus, including keys with no case
            // above.
            true
        } else {
            val f = childFragmentManager.findFragmentById(R.id.fragmentContainer)
            // A child that is not a View.OnKeyListener, or is absent, counts as not consuming the
            // key.
            val consumed = (f as? View.OnKeyListener)?.onKey(view, keyCode, event) ?: false
            if (consumed) {
                true
            } else if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                val ke = lastKeyEvent ?: event
                lastKeyEvent = event

                // A long press exits at once; otherwise only the UP that completes a DOWN of the
                // back key acts, according to the exit click mode.
                if (event.isLongPress) {
                    activity?.finish()
                } else if (event.action == KeyEvent.ACTION_UP &&
                    ke.keyCode == event.keyCode && ke.action == KeyEvent.ACTION_DOWN && event.action == KeyEvent.ACTION_UP
                ) {
                    if (exitModeProvider.exitClickMode == AppPreferences.ClickMode.SimpleClick) {
                        activity?.finish()
                    } else {
                        backPressState.value = true
                    }
                }
                // Every back event is reported as handled, including the DOWN that takes no
                // action.
                true
            } else {
                false
            }
        }
    }
}
