/*
 * Shows a settings list with a title row and three checkable rows for whether the VOD interface
 * shows actors, recommendations and similar content. Each emission of restartTrigger rebuilds the
 * list from the current preferences. The list is collected off the main thread and handed to the
 * adapter on the main thread. Toggling a row updates the preference, persists it and calls
 * refresh().
 */
package com.cydarex.apks.scenes.settings

import base.BaseFragment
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
import preferences.PreferenceKey
import strings.StringDecryptor as StringDecoder
import java.util.UUID

/**
 * The list and its collection are started from launchRestartableJobs, so they run in the scope
 * that BaseFragment passes in.
 */
class VodInterfaceSettingsFragment : BaseFragment() {

    /**
     * super runs first so that any jobs the base class launches in this scope also start. The
     * AppPreferences instance is resolved lazily, on the first property read.
     */
    override fun launchRestartableJobs(scope: CoroutineScope) {
        super.launchRestartableJobs(scope)
        // Preferences are looked up lazily in the DI container
        val settings by AppInjector.di.instance<AppPreferences>(
            null
        )

        // The UUID value is ignored: only the emission matters, and the rows read the settings at
        // that moment. Each onToggle stores the inverse of its checked argument (checked=true
        // stores false). It sets that value on the vodInterface field and writes it to storage
        // under a key from StringDecoder.decode, then calls refresh().
        val data = restartTrigger.map { _: UUID ->
            listOf(
                SettingItem.TitleSetting(getString(R.string.meta_data)),
                SettingItem.CheckableSetting(
                    false,
                    title = getString(R.string.actors),
                    enabled = settings.vodInterface.showActors,
                    onToggle = { checked: Boolean ->
                        val preferences = settings.vodInterface
                        val value = !checked
                        preferences.showActors = value
                        val key = PreferenceKey<Boolean>(StringDecoder.decode(
                                "ScKit-62f061b765fab9d6f55084d3ed83e6603122e963f14fdb7509983e79a3b755e1",
                                "ScKit-9fdb20f81317e51a"))
                        // Persist the new value
                        preferences.repository.storage.put(Boolean::class.javaObjectType, key, value)
                        refresh()
                    }
                ),
                SettingItem.CheckableSetting(
                    false,
                    title = getString(R.string.recommendations),
                    enabled = settings.vodInterface.showRecommendations,
                    onToggle = { checked: Boolean ->
                        val preferences = settings.vodInterface
                        val value = !checked
                        preferences.showRecommendations = value
                        val key = PreferenceKey<Boolean>(StringDecoder.decode(
                                "ScKit-f1638bf4fcf95ea5daf885164d8b14b4ce538c36e36aad2849bd74ae01504f58",
                                "ScKit-369b99461b4309ef"))
                        preferences.repository.storage.put(Boolean::class.javaObjectType, key, value)
                        refresh()
                    }
                ),
                SettingItem.CheckableSetting(
                    false,
                    title = getString(R.string.similar_content),
                    enabled = settings.vodInterface.showSimilar,
                    onToggle = { checked: Boolean ->
                        val preferences = settings.vodInterface
                        val value = !checked
                        preferences.showSimilar = value
                        val key = PreferenceKey<Boolean>(StringDecoder.decode(
                                "ScKit-f2d15d05f9ffda44f5d091898481f76b22657127cb8826179142ae75eb14cba5",
                                "ScKit-d0a03d2704925b00"))
                        preferences.repository.storage.put(Boolean::class.javaObjectType, key, value)
                        refresh()
                    }
                )
            )
        }

        // collectLatest cancels work on an older list when a newer one arrives, so a quick run of
        // toggles ends with the latest list shown.
        scope.launch(Dispatchers.IO) {
            data.collectLatest { items ->
                main {
                    // Adapter changes must run on the main thread, and itemDiffCallback lets the
                    // adapter diff the old and new items.
                    adapter.setItems(items, itemDiffCallback)
                }
            }
        }
    }
}
