/*
 * Shows catch-up channel cards in a leanback list: each holder keeps its NameCardBinding, binding
 * sets the title and a click that opens that channel's catch-up screen, and unbinding removes the
 * click.
 */
package widgets

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import androidx.navigation.Navigation
import bindings.NameCardBinding
import com.smartplay.nextv.R
import navigation.DefaultTransition
import x6.Screen
import navigation.navigateTo
import w7.MediaItem

/** A channel that has catch-up; a click opens its catch-up screen. */
class ReplayableChannelPresenter : Presenter() {
    class Holder(val binding: NameCardBinding) : ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        Holder(NameCardBinding.inflate(LayoutInflater.from(parent.context), parent, R.layout.catchup_card))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val binding = (viewHolder as Holder).binding
        /**
         * Items must be MediaItem; anything else throws ClassCastException.
         */
        val track = (item as MediaItem).track
        binding.name.text = track.title
        binding.root.setOnClickListener {
            // The nav controller is looked up from the clicked view, so the card must sit inside a
            // navigation host.
            Navigation.findNavController(it).navigateTo(Screen.Catchup(track.id), DefaultTransition)
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        // Clears the click so a recycled view does not open the previous channel.
        viewHolder.view.setOnClickListener(null)
    }
}
