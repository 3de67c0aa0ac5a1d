/*
 * Builds the history settings screen with three sections: live TV, movies and series. Each section
 * has a checkbox that turns history keeping on or off and an action that wipes that section's
 * stored history. The item list is rebuilt on a background dispatcher each time restartTrigger
 * emits, then handed to the adapter on the main thread. Checkbox handlers update both the
 * in-memory preference and the settings storage, then call refreshSettings. Clear actions look up
 * the matching resolver from the DI container, clear its history and call refreshSettings.
 */
package com.cydarex.apks.scenes.settings

import am.AppDispatchers
import androidx.lifecycle.lifecycleScope
import cf.DiLookup
import com.cydarex.apks.utils.main
import com.smartplay.nextv.R
import fr.selleren.domain.resolvers.ChannelResolver
import fr.selleren.domain.resolvers.MovieResolver
import fr.selleren.domain.resolvers.SeriesResolver
import gh.AppPreferences
import gh.EventKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.kodein.type.generic
import r7.BaseFragment
import com.cydarex.apks.utils.itemDiffCallback
import zg.AppHolder

class HistorySettingsFragment : BaseFragment() {

    /**
     * Calls super first so jobs started by BaseFragment still run alongside this list builder.
     */
    override fun launchRestartableJobs(scope: CoroutineScope) {
        super.launchRestartableJobs(scope)
        // Looked up once per launchRestartableJobs call and captured by every checkbox closure
        // below, so all three sections read and write the same AppPreferences.
        val preferences: AppPreferences by DiLookup.instance(AppHolder.container.di, generic<AppPreferences>(), null)
        scope.launch(AppDispatchers.background) {
            // The list is rebuilt every time a restart is requested
            restartTrigger.collectLatest {
                // The checked values are read from preferences while the list is built, so a row
                // only shows a new state after the list is rebuilt. Each checkbox handler ignores
                // isChecked and negates the stored flag instead (true becomes false). It writes
                // the result under that section's EventKey as a boxed Boolean, then calls
                // refreshSettings.
                val items = listOf(
                    SettingItem.TitleSetting(getString(R.string.live_tv)),
                    SettingItem.CheckableSetting(
                        title = getString(R.string.history),
                        checked = preferences.liveHistoryEnabled,
                        onToggle = { isChecked ->
                            preferences.liveHistoryEnabled = !preferences.liveHistoryEnabled
                            preferences.storage.settings.put(
                                Boolean::class.javaObjectType,
                                EventKey.LIVE_HISTORY,
                                preferences.liveHistoryEnabled
                            )
                            refreshSettings()
                        }
                    ),
                    SettingItem.ToggleSetting(
                        getString(R.string.clear_history),
                        onChange = {
                            this@HistorySettingsFragment.lifecycleScope.launch(AppDispatchers.background) {
                                // Runs in the fragment's lifecycleScope rather than the
                                // collectLatest block, so a new restartTrigger emission cancelling
                                // the current build does not cancel a clear already in progress.
                                val channelResolver: ChannelResolver by DiLookup.instance(
                                    AppHolder.container.di,
                                    generic<ChannelResolver>(),
                                    null
                                )
                                // Wipes the live TV history, leaving the history-enabled
                                // preference unchanged.
                                channelResolver.history.clear()
                                // Called after the clear finishes, so any rebuild it triggers
                                // reflects the emptied history.
                                refreshSettings()
                            }
                        }
                    ),
                    SettingItem.TitleSetting(getString(R.string.movies)),
                    SettingItem.CheckableSetting(
                        title = getString(R.string.history),
                        checked = preferences.movieHistoryEnabled,
                        onToggle = { isChecked ->
                            preferences.movieHistoryEnabled = !preferences.movieHistoryEnabled
                            preferences.storage.settings.put(
                                Boolean::class.javaObjectType,
                                EventKey.MOVIES_HISTORY,
                                preferences.movieHistoryEnabled
                            )
                            refreshSettings()
                        }
                    ),
                    SettingItem.ToggleSetting(
                        getString(R.string.clear_history),
                        onChange = {
                            this@HistorySettingsFragment.lifecycleScope.launch(AppDispatchers.background) {
                                val movieResolver: MovieResolver by DiLookup.instance(
                                    AppHolder.container.di,
                                    generic<MovieResolver>(),
                                    null
                                )
                                // Same pattern as the live TV clear, applied to movie history.
                                movieResolver.history.clear()
                                refreshSettings()
                            }
                        }
                    ),
                    SettingItem.TitleSetting(getString(R.string.series)),
                    SettingItem.CheckableSetting(
                        title = getString(R.string.history),
                        checked = preferences.seriesHistoryEnabled,
                        onToggle = { isChecked ->
                            preferences.seriesHistoryEnabled = !preferences.seriesHistoryEnabled
                            preferences.storage.settings.put(
                                Boolean::class.javaObjectType,
                                EventKey.SERIES_HISTORY,
                                preferences.seriesHistoryEnabled
                            )
                            refreshSettings()
                        }
                    ),
                    SettingItem.ToggleSetting(
                        getString(R.string.clear_history),
                        onChange = {
                            this@HistorySettingsFragment.lifecycleScope.launch(AppDispatchers.background) {
                                val seriesResolver: SeriesResolver by DiLookup.instance(
                                    AppHolder.container.di,
                                    generic<SeriesResolver>(),
                                    null
                                )
                                // Same pattern as the live TV clear, applied to series history.
                                seriesResolver.history.clear()
                                refreshSettings()
                            }
                        }
                    )
                )

                // The list is built on a background dispatcher, but the adapter must be updated on
                // the main thread.
                main {
                    // Passing itemDiffCallback lets the adapter compare the new list against the
                    // current one.
                    adapter.setItems(items, itemDiffCallback)
                }
            }
        }
    }
}
