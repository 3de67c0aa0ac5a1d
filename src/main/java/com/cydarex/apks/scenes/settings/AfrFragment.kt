/*
 * Lists the auto frame rate choice: none, or any mode the displays support. Each restartTrigger
 * emission re-reads the display modes and the saved preference and rebuilds the rows. The rows are
 * collected on IO and set on the main thread with a diff callback. A pick writes AppPreferences
 * and SessionStore.
 */
package com.cydarex.apks.scenes.settings

import android.os.Build
import androidx.core.hardware.display.DisplayManagerCompat
import base.BaseFragment
import base.OptionValue
import com.cydarex.apks.utils.main
import com.smartplay.nextv.R
import com.cydarex.apks.utils.itemDiffCallback
import injection.AppInjector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.kodein.di.instance
import preferences.AppPreferences
import preferences.DisplayMode
import preferences.VideoResolution
import session.SessionStore
import settingsui.SettingChange

/**
 * Auto frame rate: the display mode that the players switch to, among the modes of the displays;
 * none leaves it off.
 */
class AfrFragment : BaseFragment() {

    override fun launchRestartableJobs(scope: CoroutineScope) {
        super.launchRestartableJobs(scope)
        // Resolved through the injector delegate on first read, inside the rows' mapping and
        // selection.
        val preferences: AppPreferences by AppInjector.di.instance()
        val data = restartTrigger.map {
            // Modes of every display are flattened into one list. Below API 23 (M) no modes are
            // read, so "none" is the only option.
            val modes = DisplayManagerCompat.getInstance(requireContext()).displays.flatMap { display ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) display.supportedModes.toList() else emptyList()
            }.map { VideoResolution(it.modeId, it.physicalWidth, it.physicalHeight, it.refreshRate) }
            // The saved mode is matched by modeId. If the displays no longer offer it, the
            // selection is null and shows as none.
            val selected = preferences.displayMode?.let { mode -> modes.firstOrNull { it.id == mode.modeId } }
            // Null comes first among the options as the "off" choice. Picking none clears
            // displayMode and autoFrameRate and sets the session id to null. Picking a mode stores
            // its frame rate, id and size, turns autoFrameRate on, and publishes the id in both
            // SessionStore fields.
            listOf(
                SettingItem.TitleSetting(getString(R.string.auto_frame_rate)),
                SettingItem.ChoiceSetting(
                    title = getString(R.string.auto_frame_rate),
                    value = OptionValue(selected),
                    options = (listOf<VideoResolution?>(null) + modes).map { OptionValue(it) },
                    formatter = { ResolutionLabelFormatter.format(SettingChange(it.value)) },
                    onSelected = { option ->
                        val resolution = option.value
                        preferences.displayMode = resolution?.let { DisplayMode(it.frameRate, it.id, it.width, it.height) }
                        preferences.player.autoFrameRate = resolution != null
                        SessionStore.currentId = resolution?.id
                        SessionStore.currentIdState.value = resolution?.id
                    },
                    icon = SettingExtra.PlayerItem.PlayerOption.AutoFrameRate,
                ),
            )
        }
        scope.launch(Dispatchers.IO) {
            // A newer item list cancels an older one not yet applied.
            data.collectLatest { items -> main { adapter.setItems(items, itemDiffCallback) } }
        }
    }
}
