/*
 * Shows a leanback catch-up screen with channel sets in a profile grid and their replayable
 * channels in a card grid. bindViews attaches the fragment-held adapters to both grids.
 * launchRestartableJobs starts coroutines that do four things: forward repository content to the
 * view model, slide the profile grid and menu panel in or out, turn profile-grid selections into a
 * loaded channel set, and copy the view model's lists into the adapters on the main thread. Keys
 * neither grid handles go to onKey. The profile grid's global focus listener is added in onResume
 * and removed in onPause.
 */
package com.cydarex.apks.scenes.catchup

import a0.dpToPx
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.recyclerview.widget.RecyclerView
import bindings.ReplayableChannelsBinding
import catalog.ChannelSet
import com.cydarex.apks.utils.BindingFragment
import com.cydarex.apks.utils.getScreenSize
import com.cydarex.apks.utils.itemDiffCallback
import com.cydarex.apks.utils.viewBindingSelections
import com.cydarex.apks.utils.withMain
import home.HomeViewModel
import injection.inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import presenters.ProfilePresenter
import services.ContentRepository
import services.contentFlow
import tabs.CatchupTab
import widgets.FocusListener
import widgets.ReplayableChannelPresenter

/**
 * Implementing View.OnKeyListener lets the grids' unhandled-key callbacks reuse onKey.
 */
class ReplayableChannelsFragment : BindingFragment<ReplayableChannelsBinding>(ReplayableChannelsBinding::inflate),
    View.OnKeyListener {

    val viewModel by viewModels<ReplayableChannelsViewModel>()

    val profileAdapter = ArrayObjectAdapter(ProfilePresenter())
    val cardAdapter = ArrayObjectAdapter(ReplayableChannelPresenter())

    val focusListener = FocusListener(this)
    /**
     * This is combined with the player's playing state, so the lateral menu shows when either one
     * is true.
     */
    val lateralMenuVisible = MutableStateFlow(false)
    /**
     * Holds the channel set at the current profile-grid position, or null for an out-of-range
     * position; it is updated before the settle delay.
     */
    val selectedChannel = MutableStateFlow<ChannelSet?>(null)

    override fun bindViews(binding: ReplayableChannelsBinding) {
        val itemSpacing = dpToPx(48)

        with(binding) {
            cardsGrid.setItemSpacing(itemSpacing)
            profilesGrid.apply {
                requestFocus()
                // The adapters are fragment fields, so their items outlive a recreated view; a
                // rebind only attaches them again, reusing any existing bridge adapter.
                if (adapter == null) adapter = ItemBridgeAdapter(profileAdapter)
                else (adapter as ItemBridgeAdapter).setAdapter(profileAdapter)
            }
            cardsGrid.apply {
                if (adapter == null) adapter = ItemBridgeAdapter(cardAdapter)
                else (adapter as ItemBridgeAdapter).setAdapter(cardAdapter)
                // Focus moves to the cards only if they are already loaded; otherwise the profile
                // grid keeps the focus it requested above.
                if (cardAdapter.size() > 0) requestFocus()
            }

            // These calls pass a null view, which onKey ignores.
            cardsGrid.setOnUnhandledKeyListener { onKey(null, it.keyCode, it) }
            profilesGrid.setOnUnhandledKeyListener { onKey(null, it.keyCode, it) }
        }
    }

    override fun launchRestartableJobs(scope: CoroutineScope) {
        with(viewModel) {
            // The block returns a lazy delegate, so the HomeViewModel is only fetched when
            // homeViewModel is first read in the next statement.
            val homeViewModel by runBlocking(Dispatchers.Main.immediate) {
                activityViewModels<HomeViewModel>()
            }
            val showLateralMenu = homeViewModel.play.combine(lateralMenuVisible) { play, menuFocus ->
                play.state.playing || menuFocus
            }
            // The hidden offset is a fifth of the screen width, so a 1920 px wide screen hides the
            // panels at -384.
            val animValue = requireContext().getScreenSize().width * .2f

            scope.launch(Dispatchers.Default) {
                val contentRepository: ContentRepository by inject()
                // collectLatest cancels an unfinished onContentChanged when newer content arrives.
                contentRepository.contentFlow().collectLatest { content ->
                    onContentChanged(content)
                }
            }

            scope.launch(Dispatchers.Default) {
                showLateralMenu.collectLatest { isVisible ->
                    withMain {
                        // The view may be destroyed between the emission and the main-thread
                        // dispatch.
                        val b = binding ?: return@withMain

                        // When visible, the grid sits at x 160 and is fully opaque; when hidden,
                        // it sits at -animValue and is transparent.
                        b.profilesGrid.animate()
                            .translationX(if (isVisible) 160f else animValue.unaryMinus())
                            .alpha(if (isVisible) 1f else 0f).start()
                        b.menuPanel.animate()
                            .translationX(if (isVisible) 48f else animValue.unaryMinus()).start()
                    }
                }
            }

            scope.launch(Dispatchers.IO) {
                // The selections flow is built on the main thread from the live grid; with no
                // binding, this job ends.
                val selections = withMain {
                    binding?.profilesGrid?.let { viewBindingSelections(it) }
                } ?: return@launch
                selections.collectLatest { position ->
                    // The adapter is read on the main thread, where its items are set.
                    selectedChannel.value = withMain {
                        // The position is valid only from 0 to size - 1; NO_POSITION (-1) or a
                        // stale index yields null.
                        if (position != RecyclerView.NO_POSITION && position <= profileAdapter.size() - 1) profileAdapter.get(
                            position
                        ) as ChannelSet else null
                    }
                    // Wait for the selection to settle before loading the channel set
                    delay(500L)
                    // Because of collectLatest, a newer position cancels the delay, so fast
                    // scrolling loads only the last position. The adapter is read again, since its
                    // items may have changed during the wait.
                    withMain {
                        onChannelSetSelected(
                            if (position != RecyclerView.NO_POSITION && position <= profileAdapter.size() - 1) profileAdapter.get(
                                position
                            ) as ChannelSet else return@withMain
                        )
                        // The card grid starts from its first card for the newly loaded set.
                        binding?.cardsGrid?.setSelectedPosition(0)
                    }
                }
            }

            scope.launch(Dispatchers.IO) {
                selectedProfile.collectLatest { items ->
                    withMain { profileAdapter.setItems(items, itemDiffCallback) }
                }
            }

            scope.launch(Dispatchers.IO) {
                channels.collectLatest { items ->
                    withMain { cardAdapter.setItems(items, null) }
                }
            }
        }
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        val currentTab = viewModel.selectedTab.value

        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                val cardsGrid = binding?.cardsGrid
                // Back is consumed on ACTION_UP only when the card grid has focus past its first
                // card. In that case it returns to card 0; otherwise false lets back propagate.
                if (event.action == KeyEvent.ACTION_UP && cardsGrid != null && cardsGrid.hasFocus() && cardsGrid.selectedPosition > 0) {
                    cardsGrid.setSelectedPosition(0)
                    return true
                }
                return false
            }

            // Right advances the tab from Profiles to Categories to Cards on ACTION_DOWN. It
            // consumes ACTION_UP too, so the paired release does nothing elsewhere, and on any
            // other tab it is not handled.
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                when (currentTab) {
                    CatchupTab.Profiles -> {
                        if (event.action == KeyEvent.ACTION_DOWN) {
                            viewModel.selectedTab.value = CatchupTab.Categories
                        }
                        return true
                    }

                    CatchupTab.Categories -> {
                        if (event.action == KeyEvent.ACTION_DOWN) {
                            viewModel.selectedTab.value = CatchupTab.Cards
                        }
                        return true
                    }

                    else -> return false
                }
            }

            else -> return false
        }
    }

    /**
     * Removing the listener here pairs with adding it in onResume, so it is never registered twice.
     */
    override fun onPause() {
        super.onPause()
        binding?.profilesGrid?.viewTreeObserver?.removeOnGlobalFocusChangeListener(focusListener)
    }

    override fun onResume() {
        super.onResume()
        binding?.profilesGrid?.viewTreeObserver?.addOnGlobalFocusChangeListener(focusListener)
    }
}
