/*
 * Shows the live TV channel grid as three leanback lists (categories, channels and programs), each
 * fed by an ArrayObjectAdapter. bindViews attaches those adapters and their callbacks to the
 * views. startCollecting resolves LiveTvViewModel and starts one coroutine per flow on the IO
 * dispatcher, switching to main for every adapter change. The MutableStateFlows are handed to
 * presenters when they are built, so rows read selection and focus from these shared flows rather
 * than from the adapters. onKey turns a released back key into a reset of the view model's section
 * type.
 */
package com.cydarex.apks.scenes.live_tv.top_frame.channels_grid

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.createViewModelLazy
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.ItemBridgeAdapter

import callbacks.ChildLaidOutCallback
import callbacks.ChildSelectedCallback
import callbacks.ChildSelectedHandler
import callbacks.UnhandledKeyCallback

import channelgrid.CategoryPresenter
import channelgrid.ChannelCardPresenter
import channelgrid.ChannelItemDecoration

import com.cydarex.apks.scenes.live_tv.LiveTvViewModel
import com.cydarex.apks.scenes.live_tv.navigation.horizontal.NavState
import com.cydarex.apks.utils.BindingFragment
import com.cydarex.apks.utils.getScreenSize
import com.cydarex.apks.utils.main
import com.smartplay.nextv.R

import core.AppHolder

import bindings.FragmentChannelsGridBinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.kodein.di.instance

import prefs.AppPreferences

import programgrid.ProgramPresenter

import reflection.AnnotationLookup

import routing.PathAnnotation
import routing.Screens
import routing.ViewModelFactory
import routing.ViewModelHolder
import routing.ViewModelOwnerProducer
import routing.ViewModelProviderFactory

import d7.ViewState

class ChannelsGridFragment : BindingFragment<FragmentChannelsGridBinding>(ChannelsGridBindingInflater),
    View.OnKeyListener {

    /**
     * Mirrors viewModel.selectedChannel. ProgramPresenter receives this flow when it is
     * constructed, so rows see updates without the adapter being rebound.
     */
    val selectedChannelState = MutableStateFlow<Any?>(null)
    /**
     * Set to the channel at selectedIndex, or null when that item is not a ChannelWithEpg, since
     * as? yields null. CategoryPresenter reads this flow.
     */
    val focusedChannelState = MutableStateFlow<Any?>(null)

    /**
     * The adapters are built when the fragment is created, before any view exists. The
     * ItemBridgeAdapters made in bindViews wrap these same instances, so later setItems calls
     * reach the views.
     */
    val categoryAdapter: ArrayObjectAdapter = ArrayObjectAdapter(CategoryPresenter(focusedChannelState))
    val channelAdapter: ArrayObjectAdapter = ArrayObjectAdapter(ChannelCardPresenter(null))
    val programAdapter: ArrayObjectAdapter = ArrayObjectAdapter(ProgramPresenter(selectedChannelState))

    /**
     * Both checks use equality. A channel whose data changed is therefore treated as one item
     * removed and another inserted, not updated in place.
     */
    val diffCallback = object : DiffCallback<Any>() {
        override fun areItemsTheSame(
            oldItem: Any,
            newItem: Any
        ): Boolean = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: Any,
            newItem: Any
        ): Boolean = oldItem == newItem
    }

    /**
     * Pixels per visible minute, -1 until the first value arrives. For example, a 1920 px width
     * over 120 minutes gives 16f. Zero minutes gives Infinity from the float division.
     */
    val focusedScale = MutableStateFlow(-1f)
    /**
     * -1 means no selection. Both collectors skip negative values.
     */
    val selectedIndex = MutableStateFlow(-1)

    val preferences: AppPreferences by AppHolder.kodein.di.instance()

    /** The channel list's callback while the grid doesn't hold the focus: every channel is new. */
    val defaultDiffCallback = ChannelsGridDiffCallback()

    /**
     * When the fragment loses focus, it asks the channel list to take focus again.
     */
    override fun onFocusChanged(hasFocus: Boolean) {
        if (!hasFocus) {
            binding?.rvChannels?.requestFocus()
        }
    }

    override fun bindViews(viewBinding: FragmentChannelsGridBinding) {
        with(viewBinding) {
            val itemSpacing: Int = dpToPx(48)

            with(rvChannels) {
                setItemSpacing(itemSpacing)
            }

            with(rvPrograms) {
                setAdapter(ItemBridgeAdapter(programAdapter))
                setOnChildLaidOutListener(ChildLaidOutCallback(3, this@ChannelsGridFragment))
            }

            with(rvCategories) {
                setAdapter(ItemBridgeAdapter(categoryAdapter))
                setOnChildSelectedListener(ChildSelectedCallback(3, this@ChannelsGridFragment))
            }

            with(rvChannels) {
                setAdapter(ItemBridgeAdapter(channelAdapter))
                // Index 0 places this decoration before any other decoration on rvChannels.
                addItemDecoration(ChannelItemDecoration(), 0)
                setOnChildSelectedListener(ChildSelectedHandler(4, this@ChannelsGridFragment))
                setOnUnhandledKeyListener(UnhandledKeyCallback(5, viewBinding))
            }
        }
    }

    /**
     * The screen width is read once, so focusedScale does not follow later size changes. Calling
     * .value creates or looks up the view model immediately, scoped by the owner produced from the
     * FragmentActions path.
     */
    override fun startCollecting(scope: CoroutineScope) {
        val width: Int = getScreenSize(requireContext()).width

        val path = (AnnotationLookup.find(Screens.FragmentActions::class.java) as PathAnnotation).path
        val owner = lazy(ViewModelOwnerProducer(this, path))
        val viewModel: LiveTvViewModel = createViewModelLazy(
            LiveTvViewModel::class,
            ViewModelHolder(owner),
            ViewModelFactory(owner),
            ViewModelProviderFactory(owner)
        ).value

        val appPreferences: AppPreferences by AppHolder.kodein.di.instance()

        scope.launch(Dispatchers.IO) {
            // collectLatest cancels an unfinished block when a newer value arrives. Adapter writes
            // go through main because the adapters notify views.
            viewModel.sections.collectLatest { items ->
                main {
                    // The settings entry is always prepended, so sections start at position 1. An
                    // empty list leaves only the settings entry.
                    programAdapter.setItems(listOf(NavState.SettingsState) + items, null)
                }
            }
        }
        scope.launch(Dispatchers.IO) {
            viewModel.visibleMinutes.collectLatest { minutes ->
                focusedScale.value = width.toFloat() / minutes
            }
        }
        scope.launch(Dispatchers.IO) {
            viewModel.channels.collectLatest { channels ->
                main {
                    channelAdapter.setItems(channels, diffCallback)
                }
            }
        }
        scope.launch(Dispatchers.IO) {
            // Moves the channel list's selection. A second collector on the same flow updates the
            // focused channel separately.
            selectedIndex.collectLatest { index ->
                if (index >= 0) {
                    main {
                        binding?.rvChannels?.selectedPosition = index
                    }
                }
            }
        }
        scope.launch(Dispatchers.IO) {
            selectedIndex.collectLatest { index ->
                main {
                    // Size is read on main, so an index past the current channel list leaves the
                    // focused channel unchanged.
                    if (index >= 0 && index < channelAdapter.size()) {
                        focusedChannelState.value = channelAdapter.get(index) as? d7.ChannelWithEpg
                    }
                }
            }
        }
        scope.launch(Dispatchers.IO) {
            viewModel.selectedCategory.collectLatest { category ->
                appPreferences.lastCategory = category
            }
        }
        scope.launch(Dispatchers.IO) {
            viewModel.categories.collectLatest { categories ->
                main {
                    // With no diff callback, every category emission replaces the whole list.
                    categoryAdapter.setItems(categories, null)
                }
            }
        }
        scope.launch(Dispatchers.IO) {
            viewModel.selectedChannel.collectLatest { channel ->
                selectedChannelState.value = channel
            }
        }
    }

    /**
     * Only the back key's up event is consumed. The down event and all other keys return false and
     * pass on.
     */
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_UP) {
            val path = (AnnotationLookup.find(Screens.FragmentActions::class.java) as PathAnnotation).path
            val owner = lazy(ViewModelOwnerProducer(this, path))
            // Resolves the view model the same way startCollecting does and sets its section type
            // to None.
            createViewModelLazy(
                LiveTvViewModel::class,
                ViewModelHolder(owner),
                ViewModelFactory(owner),
                ViewModelProviderFactory(owner)
            ).value.sectionType.value = ViewState.None
            return true
        }
        return false
    }

    /**
     * Passed to BindingFragment's constructor. It inflates fragment_channels_grid with no
     * DataBindingComponent.
     */
    private object ChannelsGridBindingInflater :
        (LayoutInflater, ViewGroup?, Boolean) -> FragmentChannelsGridBinding {
        override fun invoke(
            inflater: LayoutInflater,
            viewGroup: ViewGroup?,
            attachToParent: Boolean
        ): FragmentChannelsGridBinding {
            return DataBindingUtil.inflate(
                inflater, R.layout.fragment_channels_grid,
                viewGroup, attachToParent, null
            )
        }
    }
}
