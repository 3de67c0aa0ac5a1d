/*
 * Shows a list of the channels that relate to the selected live channel, grouped under category
 * headers. The view model's selectedChannel flow drives it. Each new track id loads the categories
 * and the channels, keeps only the channels whose track number matches a resolved live group, and
 * flattens them into header and channel rows. Those rows are pushed into rowsAdapter on the main
 * thread, and RowPresenterSelector picks a presenter for each row by its type.
 */
package com.cydarex.apks.scenes.live_tv.top_frame.actions

import a7.CategoryMatcher
import ah.CategoryRepository
import ah.ChannelRepository
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import com.cydarex.apks.scenes.live_tv.LiveTvViewModel
import com.cydarex.apks.utils.BindingFragment
import com.cydarex.apks.utils.onMain
import d7.ChannelWithEpg
import e2.AnnotationFinder
import f7.ItemBridge
import fr.selleren.domain.resolvers.CategoriesResolver
import i7.UnhandledKeyListener
import k7.GridPresenter
import k7.ItemSelectedListener
import k7.TextPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import strings.StringDecryptor
import org.kodein.di.instance
import w6.CaptionsBinding
import x6.PathAnnotation
import x6.RouteExtrasProducer
import x6.RouteFactoryProducer
import x6.RouteOwnerProducer
import x6.RouteStoreProducer
import x6.FragmentActions as Routes
import yg.Category
import zg.AppHolder

class ActionsFragment : BindingFragment<CaptionsBinding>(CaptionsBinding::inflate) {

    private class RowPresenterSelector : PresenterSelector() {
        private val gridPresenter = GridPresenter()
        private val textPresenter = TextPresenter()

        /**
         * Rows may only be header strings or ChannelWithEpg items; any other type makes error
         * throw an IllegalStateException.
         */
        override fun getPresenter(item: Any?): Presenter {
            return when (item) {
                is String -> textPresenter
                is ChannelWithEpg -> gridPresenter
                else -> error("")
            }
        }
    }

    // View model resolved through the path declared on the route's annotation.
    private val viewModel: LiveTvViewModel by run {
        // The cast throws a ClassCastException if the LiveTv route's annotation is not a
        // PathAnnotation.
        val path = (AnnotationFinder.find(Routes.LiveTv::class.java) as PathAnnotation).path
        // One lazy route owner is shared by the store, extras and factory producers, so all three
        // resolve against the same owner.
        val routeOwner = lazy(RouteOwnerProducer(this, path))
        createViewModelLazy(
            LiveTvViewModel::class,
            RouteStoreProducer(routeOwner),
            RouteExtrasProducer(routeOwner),
            RouteFactoryProducer(routeOwner),
        )
    }

    /**
     * Holds the flattened header and channel rows; only launchRestartableJobs fills it.
     */
    private val rowsAdapter = ArrayObjectAdapter(RowPresenterSelector())

    private val selectionListener = ItemSelectedListener()
    private val itemBridge = ItemBridge()

    override fun bindBinding(binding: CaptionsBinding): Unit = with(binding) bindBinding@{
        // The captions layout is reused here with only its list shown.
        captionsTitle.visibility = View.GONE
        captionsSubtitle.visibility = View.GONE
        captionsIcon.visibility = View.GONE
        captionsDivider.visibility = View.GONE

        captionsList.apply {
            adapter = ItemBridgeAdapter(rowsAdapter)
            addOnChildViewHolderSelectedListener(selectionListener)
            setOnUnhandledKeyListener(UnhandledKeyListener(this@bindBinding, 1, this@ActionsFragment))
            setItemSpacing(16)
            setPadding(paddingLeft, 50, paddingRight, 96)
            // The cast assumes the list's parent is a ConstraintLayout; the list then takes half
            // of the constrained width.
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                this.matchConstraintPercentWidth = 0.5f
            }
            requestFocus()
        }
    }

    override fun launchRestartableJobs(coroutineScope: CoroutineScope): Unit = with(coroutineScope) {
        // distinctUntilChangedBy on the track id means a re-emission for the same track does not
        // reload. mapLatest cancels an unfinished load when a new track arrives. A null channel or
        // track yields an empty list, which clears the rows.
        val sources = viewModel.selectedChannel
            .distinctUntilChangedBy { it?.track?.id }
            .mapLatest { selectedChannel ->
                val currentTrack = selectedChannel?.track ?: return@mapLatest emptyList()
                val channelRepository: ChannelRepository by AppHolder.di.di.instance()
                val categoriesResolver: CategoriesResolver by AppHolder.di.di.instance()
                val categoryRepository: CategoryRepository by AppHolder.di.di.instance()

                val categories = categoryRepository.loadCategories()
                // Groups are keyed by id; if two categories resolve groups with the same id,
                // associateBy keeps the last one.
                val groups = categories
                    .flatMap { category ->
                        categoriesResolver.collectGroups(Category.CategoryKey.Live, category, false)
                    }.associateBy(Category::id)

                // Only channels whose trackNumber equals a group id pass the filter, so the later
                // groups lookup with !! always finds an entry.
                channelRepository.loadChannels(currentTrack.id)
                    .filter { track -> groups.keys.contains(track.trackNumber) }
                    .map { track ->
                        ChannelWithEpg(
                            group = groups[track.trackNumber]!!,
                            categoryName = CategoryMatcher.match(track, categories)?.name,
                            track = track,
                        )
                    }
            }
            .map { list ->
                // Flatten into category headers, each followed by its channels.
                val groupedItems = list.groupBy {
                    // Channels without a category name all share one fallback header from
                    // StringDecryptor. groupBy keeps first-appearance order, so channels A (News),
                    // B (Sports) and C (News) become News, A, C, Sports, B.
                    it.categoryName ?: StringDecryptor.decrypt(
                        "ScKit-657c52cb4a5d5d528c284af907a248bf",
                        "ScKit-bde9c05267e948f9"
                    )
                }
                val rows = mutableListOf<Any>()
                groupedItems.forEach { (header, items) ->
                    rows += header
                    rows.addAll(items)
                }
                rows
            }

        // Collection runs on IO, and onMain moves the adapter update to the main thread.
        // collectLatest drops an update still in progress when a newer list arrives.
        launch(Dispatchers.IO) {
            sources.collectLatest { items ->
                onMain {
                    // itemBridge is passed as the diff callback of setItems, which compares the
                    // old and new rows so that only the changed rows are updated.
                    rowsAdapter.setItems(items, itemBridge)
                }
            }
        }
    }
}
