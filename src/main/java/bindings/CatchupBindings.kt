/*
 * Hand-written ViewBinding classes for the catch-up screens. Each class finds its views once, when
 * it is built. Each companion's inflate inflates a layout and wraps its root. If a layout lacks an
 * id that is declared non-null, construction throws, because Kotlin checks the platform-typed
 * result of findViewById.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.VerticalGridView
import androidx.viewbinding.ViewBinding
import com.smartplay.nextv.R

/** fragment_catchup: the channel sets beside the cards of the channels that have catch-up. */
class ReplayableChannelsBinding(private val root: View) : ViewBinding {
    val menuPanel: View = root.findViewById(R.id.menuPanel)
    val profilesGrid: VerticalGridView = root.findViewById(R.id.profilesGrid)
    val cardsGrid: VerticalGridView = root.findViewById(R.id.cardsGrid)
    /**
     * Returns the view given to the constructor, so the inflated root and the views found in it
     * always belong to the same tree.
     */
    override fun getRoot() = root

    companion object {
        /**
         * With attach set to true, the layout is added to parent at once. With false, parent only
         * supplies the layout params and the caller adds the view later.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ReplayableChannelsBinding(inflater.inflate(R.layout.fragment_catchup, parent, attach))
    }
}

/** fragment_epg_list: a channel's catch-up days beside the rows of the selected day's programmes. */
class EpgListBinding(private val root: View) : ViewBinding {
    val headerView: TextView = root.findViewById(R.id.headerView)
    val dateText: TextView = root.findViewById(R.id.dateText)
    val daysGrid: VerticalGridView = root.findViewById(R.id.daysGrid)
    val cardsOverlay: View = root.findViewById(R.id.cardsOverlay)
    val cardsGrid: VerticalGridView = root.findViewById(R.id.cardsGrid)
    override fun getRoot() = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            EpgListBinding(inflater.inflate(R.layout.fragment_epg_list, parent, attach))
    }
}

/** catchup_row: a time of day and its programmes. */
class CatchupRowBinding(private val root: View) : ViewBinding {
    val container: LinearLayout = root.findViewById(R.id.container)
    val titleView: TextView = root.findViewById(R.id.titleView)
    val gridView: HorizontalGridView = root.findViewById(R.id.gridView)
    /**
     * A second name for gridView; both read the same view.
     */
    val rowGrid: HorizontalGridView get() = gridView
    override fun getRoot() = root

    companion object {
        /**
         * Always inflates unattached, so the returned row is added to parent by whoever holds it,
         * not here.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            CatchupRowBinding(inflater.inflate(R.layout.catchup_row, parent, false))
    }
}

/** catchup_card (a channel) and big_epg_card (a programme, with its time): a focusable card with a name. */
class NameCardBinding(private val root: View) : ViewBinding {
    val name: TextView = root.findViewById(R.id.name)
    /**
     * Nullable so that one class can serve layouts with and without a time view. It is null when
     * the inflated layout has no view with that id.
     */
    val time: TextView? = root.findViewById(R.id.time)
    override fun getRoot() = root

    companion object {
        /**
         * Takes the layout id, so the same binding wraps whichever card layout is passed; that
         * layout must contain a view with the id name.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, layout: Int) =
            NameCardBinding(inflater.inflate(layout, parent, false))
    }
}

