/*
 * Shows playlists in a dialog grid and lets the user pick one or ask for a new one. The adapter is
 * built once at construction and attached to the grid when the dialog is created.
 * launchRestartableJobs combines the repository's playlists with the stored selection, flags the
 * selected one, orders the list and pushes it into the adapter on the main thread. A click either
 * writes the selection and closes the dialog, or navigates to the new-playlist screen.
 */
package com.cydarex.apks.scenes.tabs.fragments

import ah.CategoryRepository
import androidx.activity.ComponentDialog
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.cydarex.apks.utils.BindingDialogFragment
import com.cydarex.apks.utils.withBackground
import com.cydarex.apks.utils.withMain
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.kodein.di.instance
import v6.PlaylistStore
import w6.GroupsBinding
import x6.DefaultNavOptions
import x6.Screen
import x6.navigateTo
import y7.PlaylistPresenter
import zg.AppHolder
import com.cydarex.apks.utils.dpToPx

class PlaylistsFragment : BindingDialogFragment<GroupsBinding>(GroupsBinding::inflate) {

    val adapter: ArrayObjectAdapter

    init {
        // A null item opens the new-playlist screen; any other item is stored as the selection on
        // a background context, and only after that completes is the back stack popped.
        adapter = ArrayObjectAdapter(PlaylistPresenter { item ->
            lifecycleScope.launch(Dispatchers.Main) {
                if (item == null) {
                    navigateTo(findNavController(), Screen.NewPlaylist, DefaultNavOptions)
                } else {
                    withBackground {
                        val states: PlaylistStore by AppHolder.component.di.instance()
                        states.selectedPlaylist().value = item
                    }
                    findNavController().popBackStack()
                }
            }
        })
    }

    override fun onDialogCreated(binding: GroupsBinding, dialog: ComponentDialog) {
        // 16 dp converted to pixels and truncated to an int for item spacing.
        val density = dpToPx(16).toInt()
        with(binding.gridView) {
            setItemSpacing(density)
            setAdapter(ItemBridgeAdapter(this@PlaylistsFragment.adapter))
            // With no edge alignment and both offsets at 50%, the focused item stays centred.
            setWindowAlignment(BaseGridView.WINDOW_ALIGN_NO_EDGE)
            setItemAlignmentOffsetPercent(50f)
            setWindowAlignmentOffsetPercent(50f)
        }
    }

    override fun launchRestartableJobs(scope: CoroutineScope) {
        scope.launch(Dispatchers.IO) {
            val states: PlaylistStore by AppHolder.component.di.instance()
            val categoryRepository: CategoryRepository by AppHolder.component.di.instance()
            // The combined flow re-emits when either source changes, and collectLatest drops an
            // unfinished update in favour of newer data; priorities 1 and 3 show as 3, 1, then the
            // empty entry.
            categoryRepository.playlists()
                .combine(states.selectedPlaylist()) { playlists, selected ->
                    // Mark the playlist that matches the current selection
                    playlists.map { it.copy(isSelected = selected != null && it.id == selected.id) }
                }
                .collectLatest { playlists ->
                    withMain {
                        // A trailing empty entry follows the sorted playlists
                        adapter.setItems(playlists.sortedByDescending { it.priority } + listOf(""), null)
                    }
                }
        }
    }
}
