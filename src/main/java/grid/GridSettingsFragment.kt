package grid

import android.os.Bundle
import android.view.View
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.navigation.NavController
import androidx.navigation.NavType
import com.cydarex.apks.scenes.settings.SettingPresenter
import com.cydarex.apks.utils.BindingFragment
import databinding.FragmentSettingsBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.UUID

/**
 * A settings screen: a grid of setting rows that the screen rebuilds on each restart. The
 * BaseFragment names of the settings screens point here.
 */
open class GridSettingsFragment : BindingFragment<FragmentSettingsBinding>(FragmentSettingsBinding::inflate) {

    /** A new value rebuilds the rows. */
    val restartTrigger = MutableStateFlow(UUID.randomUUID())
    val restartEvents: MutableStateFlow<UUID> get() = restartTrigger
    val refreshTrigger: MutableStateFlow<UUID> get() = restartTrigger
    val uiState: MutableStateFlow<UUID> get() = restartTrigger

    /** True while the screen saves its changes. */
    val isLoading = MutableStateFlow(false)

    val objectAdapter = ArrayObjectAdapter(SettingPresenter(this))
    val adapter: ArrayObjectAdapter get() = objectAdapter
    val itemsAdapter: ArrayObjectAdapter get() = objectAdapter
    val rowsAdapter: ArrayObjectAdapter get() = objectAdapter
    val itemAdapter: ArrayObjectAdapter get() = objectAdapter

    fun refreshSettings() {
        restartTrigger.value = UUID.randomUUID()
    }

    fun restartJobs() = refreshSettings()

    fun refresh() = refreshSettings()

    /** Saves the screen's changes on Back; true when the screen handles Back itself. */
    open fun saveChanges(): Boolean = false

    open fun onBackPressed(): Boolean = saveChanges()

    open fun setupGrid(view: FragmentSettingsBinding) {
        view.settingsGrid.adapter = ItemBridgeAdapter(objectAdapter)
    }

    /** The layout is the settings dialog's too, where the grid stays hidden. */
    override fun bindBinding(binding: FragmentSettingsBinding) {
        binding.settingsGrid.visibility = View.VISIBLE
        setupGrid(binding)
    }

    override fun launchRestartableJobs(scope: CoroutineScope) {}
}

/**
 * Opens a settings route. An opaque route that carries its arguments after the route of its
 * destination (the route, an id, and for two arguments a separator and a second id) passes them in
 * the order the destination declares them.
 */
fun NavController.navigateSettings(route: String) {
    if (graph.findNode(route) != null) {
        navigate(route)
        return
    }
    val destination = graph.asIterable().filter { it.route != null && route.startsWith(it.route!!) }
        .maxByOrNull { it.route!!.length } ?: throw IllegalArgumentException("No settings route $route")
    // The values are numbers (ids): the first one follows the route, the last one ends it.
    val rest = route.removePrefix(destination.route!!)
    val values = listOfNotNull(
        Regex("^\\d+").find(rest)?.value,
        Regex("\\d+$").find(rest)?.takeIf { it.range.first > 0 }?.value,
    )
    val args = Bundle()
    destination.arguments.entries.zip(values).forEach { (argument, value) ->
        @Suppress("UNCHECKED_CAST")
        val type = argument.value.type as NavType<Any?>
        type.put(args, argument.key, type.parseValue(value))
    }
    navigate(destination.id, args)
}

/** A choice of a setting; a null value is the unset choice. */
data class OptionValue<T>(val value: T?) : java.io.Serializable
