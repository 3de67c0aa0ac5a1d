/*
 * Shows four checkable live TV options read from AppSettings.liveTvPreferences. Each
 * restartTrigger emission rebuilds the rows from the current values. Each click runs its action
 * and then refresh(), so the next emission shows the changed value.
 */
package com.cydarex.apks.scenes.settings

import base.BaseFragment
import com.cydarex.apks.utils.main
import com.smartplay.nextv.R
import config.AppSettings
import com.cydarex.apks.utils.itemDiffCallback
import injection.AppInjector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.kodein.di.direct
import org.kodein.di.instance

/** The live TV screen's options: channels as a grid, adult groups hidden, tabs, the all-channels group. */
class LiveTvInterfaceSettingsFragment : BaseFragment() {

    override fun launchRestartableJobs(scope: CoroutineScope) {
        super.launchRestartableJobs(scope)
        // Resolved on the first emission and shared by the four actions, so all of them work on
        // one AppSettings instance.
        val settings = lazy { AppInjector.di.direct.instance<AppSettings>() }
        val data = restartTrigger.map {
            // Read again on every emission, so a refresh after a toggle shows the new state.
            val live = settings.value.liveTvPreferences
            listOf(
                SettingItem.TitleSetting(getString(R.string.live_tv)),
                SettingItem.CheckableSetting(getString(R.string.live_tv_grid), live.isGrid, then(LiveTvFlagAction(settings))),
                SettingItem.CheckableSetting(getString(R.string.live_tv_hide_adult), live.hidePass, then(LiveTvHideAction(settings))),
                SettingItem.CheckableSetting(getString(R.string.live_tv_tabs), live.isTab, then(LiveTvOptionAction(settings))),
                SettingItem.CheckableSetting(getString(R.string.live_tv_all_channels), live.allChannel, then(LiveTvToggleAction(settings))),
            )
        }
        scope.launch(Dispatchers.IO) {
            // Rows are built on IO and applied on main. A newer list cancels one not yet applied.
            data.collectLatest { items -> main { adapter.setItems(items, itemDiffCallback) } }
        }
    }

    /** Runs the action, then shows the changed value. */
    private fun then(action: () -> Unit): (Boolean) -> Unit = {
        action()
        refresh()
    }
}
