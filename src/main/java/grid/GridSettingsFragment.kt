package grid

import android.view.View
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.navigation.NavController
import com.cydarex.apks.scenes.settings.SettingPresenter
import com.cydarex.apks.utils.BindingFragment
import bindings.FragmentSettingsBinding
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
    val listController: ArrayObjectAdapter get() = objectAdapter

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
 * Opens a settings route of the settings graph. The Navigation API's own error (an
 * IllegalArgumentException) follows a route that no destination declares: the callers' routes are
 * hidden strings, and under the strings stand-in they differ from the graph's.
 */
fun NavController.navigateSettings(route: String) = navigate(route)

/** A choice of a setting; a null value is the unset choice. */
data class OptionValue<T>(val value: T?) : java.io.Serializable
