/*
 * Shows and edits the settings of one playlist, picked by an id passed in the fragment arguments.
 * launchRestartableJobs watches the repository's pages for that playlist and turns each new
 * version into a list of title and value rows for the adapter. Tapping an editable row opens
 * InputDialogFragment with the current value and an updater object that holds this fragment and
 * the playlist snapshot. The updaters are expected to call updateAndRefresh, which writes the
 * changed CategoryEntity back through CategoryRepository and then sets refreshTrigger.
 */
package com.cydarex.apks.scenes.settings

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterNotNull
import androidx.lifecycle.lifecycleScope
import ah.CategoryRepository
import am.AppDispatchers
import am.CoroutineScope
import com.cydarex.apks.scenes.live_tv.fragments.InputDialogFragment
import com.cydarex.apks.utils.main
import com.smartplay.nextv.R
import kotlinx.coroutines.flow.map
import strings.StringDecryptor as StringDecoder
import org.kodein.di.instance
import r7.BaseFragment
import com.cydarex.apks.utils.itemDiffCallback
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.UUID
import yg.CategoryEntity
import zg.AppHolder

class PlaylistDetailsFragment : BaseFragment() {

    // Saves the edited playlist and triggers a refresh of the screen
    fun updateAndRefresh(r: CategoryEntity?) {
        // The save runs on the background dispatcher inside lifecycleScope, so it is cancelled
        // along with the fragment's lifecycle and never blocks the caller.
        lifecycleScope.launch(AppDispatchers.background) {
            // A null entity ends the coroutine early, so nothing is saved and refreshTrigger is
            // left unchanged.
            val r = r ?: return@launch
            // The repository is resolved from the Kodein container through a property delegate, so
            // the lookup happens on first use rather than when the fragment is created.
            val repository: CategoryRepository by AppHolder.container.di.instance()
            repository.update(r, allowReplace = true)
            // A fresh random UUID makes each save write a value that differs from the previous
            // one, even when the same playlist is saved twice in a row.
            refreshTrigger.value = UUID.randomUUID()
        }
    }

    override fun launchRestartableJobs(scope: CoroutineScope) {
        // The base class jobs are launched first, and this fragment's collector is then added to
        // the same scope.
        super.launchRestartableJobs(scope)
        // The repository is resolved lazily here as well, on first access inside the flow.
        val repository: CategoryRepository by AppHolder.container.di.instance()
        // Playlist whose id was passed in the fragment arguments
        val playlistChanges = (
            repository
                .pages
                .map { categories ->
                    categories.firstOrNull {
                        // Each category id is compared as text with the argument value, and this
                        // is done for every category on every emission. requireArguments throws if
                        // the fragment has no arguments, and !! throws if the key is missing. When
                        // no category matches, firstOrNull yields null, and filterNotNull drops
                        // that emission, so the screen stays unchanged until the playlist appears.
                        it.id.toString() == requireArguments()
                            .getString(
                                StringDecoder.decode(
                                    "ScKit-e2138787a1e64b7e6acd83c63fedc9f9",
                                    "ScKit-17da73b2507b1f33"
                                )
                            )!!
                    }
                }
        ).filterNotNull()
        // collectLatest cancels the block still running for an older playlist version when a newer
        // one arrives, so only the most recent version reaches the adapter.
        scope.launch(AppDispatchers.background) {
            // The click lambdas capture this thisRef snapshot. Each dialog and updater therefore
            // works on the version of the playlist that was current when the rows were built, not
            // on a later one.
            playlistChanges.collectLatest { thisRef ->
                val config = thisRef.config
                val server = config.server
                // The user name, password, connection count and expiration shown in the rows are
                // read from this value once, when the rows are built. The click handlers instead
                // read thisRef.config again for the dialog's initial value.
                val user = config.user
                // Rows come in title and value pairs, and the order of the list is the order on
                // screen. The name, server, protocol, port, user name and password rows each pass
                // an onClick that opens a dialog. The max connections and expiration rows pass no
                // click handler.
                val items = listOf(
                    SettingItem.TitleSetting(getString(R.string.profile_name)),
                    SettingItem.ToggleSetting(thisRef.name, false,
                        onClick = {
                            InputDialogFragment
                                .DialogLauncher
                                .show(
                                    getString(R.string.profile_name),
                                    thisRef.name,
                                    PlaylistNameUpdater(this@PlaylistDetailsFragment, thisRef),
                                    parentFragmentManager
                                )
                        }),
                    SettingItem.TitleSetting(
                        StringDecoder.decode("ScKit-982904100e7d6eb42e888c13c6419fa3", "ScKit-aca50d948988d932")
                    ),
                    SettingItem.ToggleSetting(
                        StringDecoder.decode("ScKit-1c7466617b090470a5c354cad154d344", "ScKit-aca50d948988d932"),
                        onClick = {
                            val config = thisRef.config
                            InputDialogFragment
                                .DialogLauncher
                                .show(
                                    StringDecoder.decode(
                                        "ScKit-c100bbd3c39166e7beb8afd54de5d230",
                                        "ScKit-ec54b49a113fb45c"
                                    ),
                                    config.server.host,
                                    PlaylistServerUpdater(
                                        this@PlaylistDetailsFragment,
                                        thisRef,
                                        config
                                    ),
                                    parentFragmentManager
                                )
                        }
                    ),
                    SettingItem.TitleSetting(
                        StringDecoder.decode("ScKit-f9cbeab947436816d25b67b558cef8e1", "ScKit-aca50d948988d932")
                    ),
                    SettingItem.ToggleSetting(
                        StringDecoder.decode("ScKit-0638783ae52b11123ca8a16d07cf7d36", "ScKit-aca50d948988d932"),
                        onClick = {
                            val config = thisRef.config
                            InputDialogFragment
                                .DialogLauncher
                                .show(
                                    StringDecoder.decode(
                                        "ScKit-309b12f06b65ba127c084bd33c292d6e",
                                        "ScKit-f8beacc65fa788a9"
                                    ),
                                    config.server.protocol.name,
                                    PlaylistServerAddressUpdater(this@PlaylistDetailsFragment, thisRef, config),
                                    parentFragmentManager
                                )
                        }
                    ),
                    SettingItem.TitleSetting(
                        StringDecoder.decode("ScKit-b5eed7aff3c3f88d3b0f3c927778cf7b", "ScKit-aca50d948988d932")
                    ),
                    SettingItem.ToggleSetting(
                        StringDecoder.decode("ScKit-0638783ae52b11123ca8a16d07cf7d36", "ScKit-aca50d948988d932"),
                        onClick = {
                            val config = thisRef.config
                            InputDialogFragment
                                .DialogLauncher
                                .show(
                                    StringDecoder.decode(
                                        "ScKit-06463a0b1835118b6cf49520fef0fe1a",
                                        "ScKit-1c766afb9b34a567"
                                    ),
                                    config.server.port.toString(),
                                    PlaylistServerPortUpdater(this@PlaylistDetailsFragment, thisRef, config),
                                    parentFragmentManager
                                )
                        }
                    ),
                    SettingItem.TitleSetting(
                        StringDecoder.decode("ScKit-7795308b45257d37bb98d294f72dcf26", "ScKit-aca50d948988d932")
                    ),
                    SettingItem.ToggleSetting(
                        user.userName,
                        onClick = {
                            val config = thisRef.config
                            InputDialogFragment
                                .DialogLauncher
                                .show(
                                    StringDecoder.decode(
                                        "ScKit-ff181bd36ae0d706be12312ca3a31c28",
                                        "ScKit-87a70089571fdfb9"
                                    ),
                                    config.user.userName,
                                    PlaylistUserNameUpdater(this@PlaylistDetailsFragment, thisRef, config),
                                    parentFragmentManager
                                )
                        },
                    ),
                    SettingItem.TitleSetting(
                        StringDecoder.decode("ScKit-de4071ae1676c7c66f6874bcd092af74", "ScKit-aca50d948988d932")
                    ),
                    SettingItem.ToggleSetting(
                        user.password,
                        onClick = {
                            val config = thisRef.config
                            InputDialogFragment
                                .DialogLauncher
                                .show(
                                    StringDecoder.decode(
                                        "ScKit-e2de07fa2b7233b9ea66366914c55318",
                                        "ScKit-a2282c76b1d295bc"
                                    ),
                                    config.user.password,
                                    PlaylistPasswordUpdater(this@PlaylistDetailsFragment, thisRef, config),
                                    parentFragmentManager
                                )
                        }),
                    SettingItem.TitleSetting(getString(R.string.max_parallel_connections)),
                    SettingItem.ToggleSetting(user.maxConnections.toString()),
                    SettingItem.TitleSetting(getString(R.string.expiration_date)),
                    SettingItem.ToggleSetting(
                        DateTimeFormatter.ISO_LOCAL_DATE.format(
                            LocalDateTime
                                .ofEpochSecond(user.expirationDate / 1000, 0, ZoneOffset.UTC)
                        )
                    ),
                )
                // The list is built on the background dispatcher and handed to the adapter inside
                // main. itemDiffCallback compares the old items with the new ones. The expiration
                // row treats expirationDate as milliseconds: it divides by 1000 and formats the
                // result as a UTC date, so 86400000 becomes 86400 seconds and shows as 1970-01-02.
                main {
                    adapter.setItems(items, itemDiffCallback)
                }
            }
        }
    }
}
