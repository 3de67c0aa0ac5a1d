package com.cydarex.apks.scenes.live_tv.navigation.horizontal

import android.view.KeyEvent
import android.view.View
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import channel.ChannelDataSource
import com.cydarex.apks.scenes.live_tv.LiveTvViewModel
import com.cydarex.apks.utils.BindingFragment
import com.cydarex.apks.utils.getScreenSize
import com.cydarex.apks.utils.withMainContext
import com.google.android.gms.internal.measurement.i2_2
import databinding.FragmentHorizontalNavBinding
import injection.appDi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch
import navigation.Screens
import navigation.scopedViewModels
import org.kodein.di.instance
import preferences.AppPreferences
import presenter.ItemContent
import presenter.LazyValue
import state.ViewState

class HorizontalNavFragment :
    BindingFragment<FragmentHorizontalNavBinding>(FragmentHorizontalNavBinding::inflate),
    View.OnKeyListener {

    val selectedItemFlow = MutableStateFlow<Any?>(null)
    val focusedItemFlow = MutableStateFlow<Any?>(null)

    /**
     * Stays -1 until the first program view is laid out; it then holds that view's width.
     */
    val scrollOffset = MutableStateFlow(-1f)
    val categoryAdapter = ArrayObjectAdapter(ItemContent())
    val channelAdapter = ArrayObjectAdapter(ChannelDataSource(focusedItemFlow))
    val programAdapter = ArrayObjectAdapter(LazyValue(selectedItemFlow))

    override fun bindBinding(binding: FragmentHorizontalNavBinding) {
        val viewModel by scopedViewModels<LiveTvViewModel, Screens.LiveTv>()

        binding.apply {
            categoryGrid.apply {
                adapter = ItemBridgeAdapter(categoryAdapter)
            }

            channelGrid.apply {
                adapter = ItemBridgeAdapter(channelAdapter)
            }

            programGrid.apply {
                adapter = ItemBridgeAdapter(programAdapter)
                // Every laid-out child overwrites the offset, so the last one laid out sets the
                // row's centering.
                setOnChildLaidOutListener { _, view, _, _ ->
                    scrollOffset.value = view.width.toFloat()
                }
            }

            // An out-of-range position clears the focused channel to null instead of reading past
            // the adapter.
            channelGrid.setOnChildSelectedListener { _, _, position, _ ->
                focusedItemFlow.value =
                    if (position in 0 until channelAdapter.size()) channelAdapter.get(position) else null
            }

            var lastKeyCode: Int? = null
            programGrid.setOnUnhandledKeyListener { event ->
                if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP && lastKeyCode != KeyEvent.KEYCODE_DPAD_UP) {
                    binding.channelGrid.requestFocus()
                    viewModel.sectionType.value = ViewState.None
                }
                lastKeyCode = event.keyCode
                // Returning false leaves the key unhandled so other handlers still receive it.
                false
            }
        }
    }

    override fun launchRestartableJobs(scope: CoroutineScope) {
        val width = requireContext().getScreenSize().width
        val viewModel by scopedViewModels<LiveTvViewModel, Screens.LiveTv>()
        val appPreferences: AppPreferences by appDi.di.instance()

        with(scope) {
            launch(Dispatchers.Default) {
                scrollOffset
                    .collectLatest {
                        // Centers the program row on the screen.
                        val offset = (width - it) / 2f
                        // Adapters and views are only touched on the main thread; collectLatest
                        // drops a pending update when a newer value arrives.
                        withMainContext {
                            binding?.programGrid?.translationX = offset
                        }
                    }
            }

            launch(Dispatchers.Default) {
                // Suspends for as long as the view model flow keeps emitting, mirroring its
                // selection into the program presenter.
                selectedItemFlow.emitAll(viewModel.selectedItem)
            }

            launch(Dispatchers.Default) {
                viewModel.categoryTypes.collectLatest { categories ->
                    withMainContext {
                        categoryAdapter.setItems(categories, null)
                    }
                }
            }

            launch(Dispatchers.Default) {
                viewModel
                    .programFlow
                    .collectLatest { programs ->
                        withMainContext {
                            programAdapter.setItems(programs, null)
                        }
                    }
            }

            launch(Dispatchers.Default) {
                viewModel.channels.collectLatest { channels ->
                    withMainContext {
                        channelAdapter.setItems(channels, null)
                        // setItems replaces the whole list, so the saved channel position is
                        // reapplied after every update.
                        binding?.channelGrid?.selectedPosition = appPreferences.lastChannelPosition
                    }
                }
            }

            launch(Dispatchers.Default) {
                focusedItemFlow.collectLatest {
                    viewModel.focusedItem.value = it
                }
            }

            launch(Dispatchers.Default) {
                viewModel
                    .sectionType
                    .collectLatest {
                        // ViewState.None is what both the DPAD_UP and Back handlers set to send
                        // focus to the category grid.
                        if (it == ViewState.None) {
                            withMainContext {
                                binding?.categoryGrid?.requestFocus()
                            }
                        }
                    }
            }
        }
    }

    override fun setBindingRequested(requested: Boolean) {
        if (!requested) {
            binding?.categoryGrid?.requestFocus()
        }
    }

    override fun onKey(view: View?, keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed only when this extra event check also passes; otherwise it goes to
        // other handlers.
        return if (keyCode == KeyEvent.KEYCODE_BACK && i2_2.J(event)) {
            val viewModel by scopedViewModels<LiveTvViewModel, Screens.LiveTv>()
            viewModel.sectionType.value = ViewState.None
            true
        } else {
            false
        }
    }
}
