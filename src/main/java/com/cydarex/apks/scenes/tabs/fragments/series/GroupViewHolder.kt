/*
 * Shows a series row's title in a card whose background and text colors follow focus. bind only
 * stores the item in a state flow. A collector tied to the lifecycle is active only while RESUMED.
 * It turns the latest non-null item into a title off the main thread and sets the text through
 * main.
 */
package com.cydarex.apks.scenes.tabs.fragments.series

import android.content.res.ColorStateList
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.cydarex.apks.utils.BindingPresenterViewHolder
import com.cydarex.apks.utils.main
import com.smartplay.nextv.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import v6.attrColor
import ve.ColorConversions
import w0.Palette
import w6.ItemGroupBinding
import yg.Category
import yg.ChannelSet

class GroupViewHolder(
    binding: ItemGroupBinding,
) : BindingPresenterViewHolder<SeriesItem, ItemGroupBinding>(binding) {

    /**
     * Null until the first bind, which filterNotNull skips. Only the newest value is held, so
     * rapid rebinds collapse to the last one.
     */
    private val item = MutableStateFlow<SeriesItem?>(null)
    private val isFocused = MutableStateFlow(false)

    init {
        // The first matching state wins. Focused cards use the inverse surface color and all
        // others use the palette card background.
        val colors = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_focused), intArrayOf(-android.R.attr.state_focused)),
            intArrayOf(context.attrColor(R.attr.colorSurfaceInverse), ColorConversions.toArgb(Palette.cardBackground))
        )

        // Focused text uses the on-inverse color over the inverse card. Unfocused text reuses the
        // inverse surface color.
        val textColors = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_focused), intArrayOf(-android.R.attr.state_focused)),
            intArrayOf(context.attrColor(R.attr.colorOnSurfaceInverse), context.attrColor(R.attr.colorSurfaceInverse))
        )
        binding.name.setTextColor(textColors)
        binding.contentLayout.setCardBackgroundColor(colors)

        isFocused.value = itemView.hasFocus()

        itemView.setOnFocusChangeListener { _, _ ->
            isFocused.value = itemView.hasFocus()
        }

        // While resumed, show the title of the latest bound item
        lifecycleScope.launch {
            // Collection stops when leaving RESUMED and restarts on return. Because item is a
            // StateFlow, the current item is rendered again on resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch(Dispatchers.Default) {
                    // A newer item cancels a render still in progress.
                    item.filterNotNull().collectLatest {
                        main {
                            binding.name.text = when (it) {
                                is SeriesItem.Entity -> (it.data as? ChannelSet)?.name ?: (it.data as? Category)?.categoryName
                                is SeriesItem.Section -> when (it.data) {
                                    SeriesItem.Section.Kind.Home -> binding.root.context.getString(R.string.home)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun bind(item: SeriesItem) {
        // The text updates asynchronously, and not while paused. Binding an equal item emits
        // nothing.
        this.item.value = item
    }
}
