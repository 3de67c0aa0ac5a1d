/*
 * Presenters for an actor's screen: a header of three text lines, a spinner row while the actor's
 * titles load, and rows of the actor's movies or series. ContentPresenter does no drawing itself:
 * it hands creation and binding to a LabelRowPresenter, which reads each ContentRow's title and
 * items and opens the details screen for the label clicked.
 */
package presenters

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.leanback.widget.Presenter
import androidx.navigation.findNavController
import com.cydarex.apks.scenes.vod_details.openDetails
import fr.selleren.domain.entities.VodItem
import fr.selleren.domain.resolvers.FullDetailsActor
import q7.ContentRow
import x6.FragmentActions
import yg.Category
import yg.Series

/** The actor's header: name, birth and biography. */
class ActorPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(LinearLayout(parent.context).apply {
        orientation = LinearLayout.VERTICAL
        // The children are read back by index when binding: 0 is the name, 1 the birth line, 2 the
        // biography.
        repeat(3) { addView(TextView(parent.context)) }
    })

    /**
     * The birth line joins only non-null parts, so a birthday and a place give "birthday · place",
     * a single one shows alone, and neither gives empty text.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val actor = item as FullDetailsActor
        val view = viewHolder.view as LinearLayout
        (view.getChildAt(0) as TextView).text = actor.name
        (view.getChildAt(1) as TextView).text = listOfNotNull(actor.birthday, actor.place_of_birth).joinToString(" · ")
        (view.getChildAt(2) as TextView).text = actor.biography
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}

/** While the actor's titles load, a row that says so. */
data class ActorSubscription(val actor: FullDetailsActor?) : model.Identifiable {
    /**
     * The id is a constant, so every loading row has the same id whatever actor it carries.
     */
    override val id: Any get() = "loading"
}

class ActorSubscriptionPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(ProgressBar(parent.context))

    /**
     * Nothing to bind: the progress bar alone shows that loading is under way.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {}

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}

/** A row of the actor's movies or series; Enter on one opens its details. */
class ContentPresenter : Presenter() {
    /**
     * Only VodItem and Series get a label; any other item in the row gets null text.
     */
    private val row = LabelRowPresenter({ (it as ContentRow).title to it.items }, {
        when (it) {
            is VodItem -> it.name
            is Series -> it.name
            else -> null
        }
    }) { view, item ->
        val navController = view.findNavController()
        // The nav controller is found from the clicked view; clicks on items other than VodItem or
        // Series do nothing.
        when (item) {
            is VodItem -> navController.navigate(openDetails(item).route)
            is Series -> navController.navigate(FragmentActions.VodDetails(Category.CategoryKey.Series, item.id).route)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = row.onCreateViewHolder(parent)

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) = row.onBindViewHolder(viewHolder, item)

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
