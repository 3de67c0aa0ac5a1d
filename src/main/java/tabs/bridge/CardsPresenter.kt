package tabs.bridge

import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.cydarex.apks.openLastChannel
import com.cydarex.apks.scenes.tabs.Action
import com.cydarex.apks.scenes.vod_details.openDetails
import fr.selleren.domain.entities.MediaTrack
import fr.selleren.domain.entities.VodItem
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import bindings.ViewholderVodBinding
import coil.load
import com.cydarex.apks.scenes.tabs.getActionLabel
import com.cydarex.apks.scenes.tabs.imageOf
import com.cydarex.apks.utils.BaseCardPresenter
import com.cydarex.apks.utils.BindingPresenterViewHolder
import kotlinx.coroutines.launch
import w7.HomeMenuSection
import w7.HomeUiState
import w7.HomeViewModel
import w7.ItemWrapper
import x6.FragmentActions

/** The card of any item of a row: its picture and its label. */
class CardsPresenter : BaseCardPresenter() {
    override fun inflateView(inflater: LayoutInflater, view: RecyclerView): ViewBinding =
        ViewholderVodBinding.inflate(inflater, view, false)

    override fun newWrapper(view: ViewBinding): BindingPresenterViewHolder<Any?, ViewholderVodBinding> =
        BindingPresenterViewHolder.Callback(view as ViewholderVodBinding) { binding, item: Any? ->
            binding.title.text = getActionLabel(item)
            binding.image.load(imageOf(item))
            // A card opens what it stands for: an action, a channel, a movie's or a series' details page.
            val target = targetOf(item)
            binding.root.setOnClickListener(if (target == null) null else View.OnClickListener { open(it, target) })
            // A movie's or a series' card opens its quick actions on a long press.
            binding.root.setOnLongClickListener(if (target !is VodItem) null else ItemLongClickListener(target))
        }

    /** What Enter on [item]'s card opens: a wrapped card's item; null for nothing. */
    private fun targetOf(item: Any?): Any? = when (item) {
        is ItemWrapper -> targetOf(item.item)
        is VodItem, is MediaTrack, Action.GoToLive, Action.ResumeLatest -> item
        else -> null
    }

    /** Opens [item] by its kind, as a search result is opened. */
    private fun open(view: View, item: Any) {
        val navController = view.findNavController()
        when (item) {
            is VodItem -> navController.navigate(openDetails(item).route)
            is MediaTrack -> navController.navigate(FragmentActions.OpenChannel(false, item.id, item.trackNumber, null).route)
            // The home shell's Live TV section, as its side-menu entry commits it.
            Action.GoToLive -> {
                val home = ViewModelProvider(view.findFragment<Fragment>().requireActivity())[HomeViewModel::class.java]
                home.state.value = home.state.value.copy(
                    isSideBarFocused = HomeUiState.Focus(false),
                    selectedMenu = HomeMenuSection.LiveTv,
                    selectedMenuTmp = HomeMenuSection.LiveTv,
                )
            }
            Action.ResumeLatest -> view.findFragment<Fragment>().lifecycleScope.launch { openLastChannel(navController) }
        }
    }
}
