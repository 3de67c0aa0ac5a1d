/*
 * Builds the query from an on-screen keyboard and shows the matching results. Each key press edits
 * the query text and sends the whole query to SearchViewModel.onQuery. Two collectors take the
 * view model's results and loading flows and apply them to the views on the main thread. Result
 * rows label their items with label() and open them with open().
 */
package com.cydarex.apks.scenes.search

import ah.Actor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.Presenter
import androidx.navigation.findNavController
import bindings.FragmentSearchBinding
import bindings.ViewholderKeyBinding
import com.cydarex.apks.scenes.vod_details.openDetails
import com.cydarex.apks.utils.BindingFragment
import com.cydarex.apks.utils.main
import fr.selleren.domain.entities.MediaTrack
import fr.selleren.domain.entities.VodItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import presenters.LabelRowPresenter
import q7.ResultGroup
import x6.FragmentActions

/**
 * The side menu's Search: an on-screen keyboard types the query, and the results (movies and
 * series, channels, actors) follow it, each group in a row.
 */
class SearchFragment : BindingFragment<FragmentSearchBinding>(FragmentSearchBinding::inflate) {
    val viewModel: SearchViewModel by viewModels()

    /**
     * The keys are set once, when the adapter is built.
     */
    private val keys = ArrayObjectAdapter(KeyPresenter()).apply { setItems(KEYS, null) }

    /**
     * Each ResultGroup becomes a row titled by its title, holding its items. Items are labelled by
     * label() and opened by open() on click.
     */
    private val results = ArrayObjectAdapter(LabelRowPresenter({ (it as ResultGroup).title to it.items }, ::label) { _, item -> open(item) })

    override fun bindBinding(binding: FragmentSearchBinding) {
        // 38 keys over 6 columns give 7 rows. The last row holds only the space and delete keys.
        binding.keyboard.setNumColumns(COLUMNS)
        binding.keyboard.adapter = ItemBridgeAdapter(keys)
        binding.results.adapter = ItemBridgeAdapter(results)
    }

    override fun launchRestartableJobs(coroutineScope: CoroutineScope) {
        // Resolved on the main thread, before the collectors below read it from two threads.
        val viewModel = viewModel
        coroutineScope.launch(Dispatchers.Default) {
            // collectLatest drops a result list not yet shown when a newer one arrives. Only the
            // adapter update runs on main.
            viewModel.results.collectLatest { main { results.setItems(it, null) } }
        }
        coroutineScope.launch(Dispatchers.Default) {
            // binding is null once the view is gone, so the visibility change is skipped then.
            viewModel.loading.collectLatest { main { binding?.loading?.visibility = if (it) View.VISIBLE else View.GONE } }
        }
    }

    /** A key typed: a character is added, the delete key takes the last one off. */
    private fun type(key: String) {
        // Key presses without a view are ignored.
        val binding = binding ?: return
        // With "ab", the delete key gives "a" and the space key gives "ab ". Delete on an empty
        // query leaves it empty.
        val query = binding.query.text.toString().let { if (key == DELETE) it.dropLast(1) else it + key.replace(SPACE, " ") }
        binding.query.text = query
        viewModel.onQuery(query, false)
    }

    /**
     * Types other than these three get a null label.
     */
    private fun label(item: Any?): String? = when (item) {
        is VodItem -> item.name
        is MediaTrack -> item.title
        is Actor -> item.name
        else -> null
    }

    private fun open(item: Any) {
        val navController = requireView().findNavController()
        // Items of any other type open nothing.
        when (item) {
            is VodItem -> navController.navigate(openDetails(item).route)
            is MediaTrack -> navController.navigate(FragmentActions.OpenChannel(false, item.id, item.trackNumber, null).route)
            is Actor -> navController.navigate(FragmentActions.ActorId(item.id).route)
        }
    }

    private inner class KeyPresenter : Presenter() {
        override fun onCreateViewHolder(parent: ViewGroup) =
            ViewHolder(ViewholderKeyBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)

        override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
            val key = viewHolder.view.findViewById<android.widget.TextView>(com.smartplay.nextv.R.id.key)
            key.text = item as String
            // The listener is set again on every bind, so a reused view types its new key.
            key.setOnClickListener { type(item) }
        }

        override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
    }

    private companion object {
        const val COLUMNS = 6
        const val SPACE = "␣"
        const val DELETE = "⌫"
        /**
         * 26 letters, 10 digits, then space and delete: 38 keys in this order.
         */
        val KEYS = ("abcdefghijklmnopqrstuvwxyz0123456789".map { it.toString() } + SPACE + DELETE)
    }
}
