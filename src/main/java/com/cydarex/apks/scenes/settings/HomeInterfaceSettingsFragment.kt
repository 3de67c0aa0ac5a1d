/*
 * Builds the home interface settings screen as a list of adapter items whose toggle states come
 * from the stored preferences. Each emission of restartTrigger produces a new list: a title item
 * followed by three checkable items, each reading its current flag from prefs.homeInterface at the
 * time the list is built. Toggling an item writes the new flag to the preference object and to its
 * owner's storage, then calls restartJobs. A coroutine collects the lists and passes each one to
 * the adapter together with itemDiffCallback.
 */
package com.cydarex.apks.scenes.settings

import app.AppHolder
import base.BaseFragment
import com.cydarex.apks.utils.main
import com.smartplay.nextv.R
import com.cydarex.apks.utils.itemDiffCallback
import com.cydarex.apks.scenes.settings.SettingExtra.InterfaceItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.kodein.di.instance
import preferences.AppPreferences
import preferences.EventKey
import strings.StringDecryptor as StringDecoder

/**
 * The settings list exists only inside launchRestartableJobs, so the screen's content depends on
 * that method running in the scope that BaseFragment supplies.
 */
class HomeInterfaceSettingsFragment : BaseFragment() {

    /**
     * Everything launched here belongs to the given scope, so those jobs end when the scope is
     * cancelled. The list pipeline only starts again when this method is called again.
     */
    override fun launchRestartableJobs(scope: CoroutineScope) {
        // The base implementation runs first, so any jobs it starts in the same scope are set up
        // before this fragment's own list pipeline.
        super.launchRestartableJobs(scope)
        // Kodein's instance() delegate resolves AppPreferences from the container on first access.
        // Each later read of prefs.homeInterface, including reads inside the toggle lambdas,
        // returns whatever value is stored at that moment.
        val prefs: AppPreferences by AppHolder.di.di.instance()
        // Rebuilds the settings list every time the restart trigger emits
        val items = restartTrigger.map { _: UUID ->
            listOf(
                SettingItem.TitleSetting(
                    StringDecoder.decode("ScKit-ca091d6523832c3e872c055a2a4bd484", "ScKit-bf3ce7fae36229b2")
                ),
                SettingItem.CheckableSetting(false, getString(R.string.load_meta_data_home), prefs.homeInterface.loadMetaData,
                    onToggle = { isChecked ->
                        // Flip the stored flag, persist it, then restart the jobs
                        val homeInterface = prefs.homeInterface
                        val enabled = !prefs.homeInterface.loadMetaData
                        homeInterface.loadMetaData = enabled
                        homeInterface.owner.storage.put(
                            Boolean::class.javaObjectType,
                            EventKey<Boolean>(StringDecoder.decode("ScKit-6a4c5e2f9edd85060c7a4d66a31d1f6bbf985c6735606c330251908f45865724", "ScKit-c973082bc9ca685e")),
                            enabled
                        )
                        this@HomeInterfaceSettingsFragment.restartJobs()
                    }),
                SettingItem.CheckableSetting(
                    false,
                    StringDecoder.decode("ScKit-b8c371a2c04e0c184c4fdfb7ee980785", "ScKit-bf3ce7fae36229b2"),
                    icon = InterfaceItem.HomeInterface.TrendInterface.Kind.TmdbTopMovies,
                    enabled = prefs.homeInterface.tmdbTopMovies,
                    onToggle = { isChecked ->
                        val homeInterface = prefs.homeInterface
                        val enabled = !prefs.homeInterface.tmdbTopMovies
                        homeInterface.tmdbTopMovies = enabled
                        homeInterface.owner.storage.put(
                            Boolean::class.javaObjectType,
                            EventKey<Boolean>(StringDecoder.decode("ScKit-05e64a6558e688ea45e9f9e60e2b8f10cd6202245ece98184d050009ee7d54f0", "ScKit-2ffbda059ff57a0d")),
                            enabled
                        )
                        this@HomeInterfaceSettingsFragment.restartJobs()
                    }),
                SettingItem.CheckableSetting(
                    false,
                    StringDecoder.decode("ScKit-68b9882d8b4019ef24ebd6fffab015bf", "ScKit-bf3ce7fae36229b2"),
                    icon = InterfaceItem.HomeInterface.TrendInterface.Kind.TmdbTopSeries,
                    enabled = prefs.homeInterface.tmdbTopSeries,
                    onToggle = { isChecked ->
                        val homeInterface = prefs.homeInterface
                        val enabled = !prefs.homeInterface.tmdbTopSeries
                        homeInterface.tmdbTopSeries = enabled
                        homeInterface.owner.storage.put(
                            Boolean::class.javaObjectType,
                            EventKey<Boolean>(StringDecoder.decode("ScKit-4d3654f4d6f0360cbb6d7a533585f0fe24e3ab808695a37b6f257eac28b701ec", "ScKit-3e27f05edc6abb33")),
                            enabled
                        )
                        this@HomeInterfaceSettingsFragment.restartJobs()
                    })
            )
        }
        // collectLatest drops the handling of an older list as soon as a newer one arrives. If two
        // restarts happen quickly, only the latest list reaches adapter.setItems. The update
        // itself is wrapped in main, so the adapter call leaves the IO dispatcher that the
        // collection runs on.
        scope.launch(Dispatchers.IO) {
            items.collectLatest { list ->
                main { adapter.setItems(list, itemDiffCallback) }
            }
        }
    }
}
