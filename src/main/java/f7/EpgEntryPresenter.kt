/*
 * Shows guide programmes in a Leanback list. Each bound card gets its start time from DateFormats,
 * its title, and a click listener that passes the programme to onClick. Unbinding clears the
 * listener so that a recycled view does not keep the old programme.
 */
package f7

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import bindings.ViewholderEpgEntryBinding
import formatting.DateFormats
import models.Channel

/** A programme of a channel's guide: its start and title; a click hands it to [onClick]. */
class EpgEntryPresenter(private val onClick: (Channel) -> Unit) : Presenter() {
    class Holder(val binding: ViewholderEpgEntryBinding) : ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        Holder(ViewholderEpgEntryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        /**
         * Items must be models.Channel; anything else throws ClassCastException.
         */
        val programme = item as Channel
        (viewHolder as Holder).binding.time.text = DateFormats.formatStart(programme)
        viewHolder.binding.title.text = programme.title
        viewHolder.view.setOnClickListener { onClick(programme) }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        viewHolder.view.setOnClickListener(null)
    }
}
