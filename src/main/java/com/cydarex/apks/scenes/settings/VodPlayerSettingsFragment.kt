/*
 * Builds the list of player settings shown by the fragment's adapter and writes each user choice
 * back to the player preferences. Each time the base class restarts its jobs, a fresh list is
 * created from the current preference values and handed to the adapter with a diff callback.
 * Toggle rows flip a boolean preference and call restartJobs, which causes the list to be rebuilt
 * with the new state. Choice rows pair the stored value with a fixed option list from
 * PlayerOptions and a formatter that turns each option into display text.
 */
package com.cydarex.apks.scenes.settings

import base.BaseFragment
import base.OptionValue
import com.cydarex.apks.scenes.settings.SettingExtra.PlayerItem
import com.cydarex.apks.utils.main
import com.smartplay.nextv.R
import injection.Injector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import options.PlayerOptions
import org.kodein.di.instance
import prefs.AppPreferences
import com.cydarex.apks.utils.itemDiffCallback
import strings.StringDecryptor as StringDecoder
import java.util.Locale
import kotlin.time.DurationUnit

/**
 * Holds no state of its own: every value shown is read from AppPreferences each time the list is
 * built, and restartTrigger, restartJobs and adapter come from BaseFragment.
 */
class VodPlayerSettingsFragment : BaseFragment() {

    override fun launchRestartableJobs(scope: CoroutineScope) {
        // Lets the base class start its own jobs in the same scope before this screen adds its
        // list job.
        super.launchRestartableJobs(scope)
        // A delegated local from Kodein, so the preferences are resolved when first read inside
        // the mapping lambda below.
        val preferences: AppPreferences by Injector.di.di.instance()

        // The settings list is rebuilt every time the jobs are restarted
        val data = restartTrigger.mapLatest {
            // Order in this list is the order on screen: each TitleSetting heads the rows that
            // follow it until the next title.
            listOf(
                SettingItem.TitleSetting(getString(R.string.localization)),
                SettingItem.ChoiceSetting(
                    title = getString(R.string.settings_audio_language),
                    value = OptionValue(preferences.player.audioLanguage),
                    options = PlayerOptions.languages.map { OptionValue(it) },
                    formatter = {
                        val langTag = it.value
                        when {
                            // A null or empty tag stands for the disabled choice. The
                            // first-character uppercasing after this when applies to the disabled
                            // text too.
                            langTag.isNullOrEmpty() -> getString(R.string.disabled)
                            else -> Locale.forLanguageTag(langTag).run {
                                // The names come from the device's default locale. With an English
                                // default, "fr" has no country and yields "French"; with a French
                                // default it yields "français", which the uppercasing below turns
                                // into "Français".
                                when {
                                    // With a region, as in "en-US", the text is the language name,
                                    // the decoded separator, the country name and a closing
                                    // parenthesis.
                                    country.isNotBlank() -> displayLanguage + StringDecoder.decode(
                                        "ScKit-3ace62fab8c46c90f506743979281173",
                                        "ScKit-813f5ffe1420076e"
                                    ) + displayCountry + ")"
                                    else -> displayLanguage
                                }
                            }
                        }.replaceFirstChar { c -> c.uppercaseChar() }
                    },
                    onSelected = { preferences.player.audioLanguage = it.value },
                    icon = PlayerItem.Settings.PlayerOption.AudioLanguage,
                ),
                SettingItem.ChoiceSetting(
                    title = getString(R.string.settings_subtitle_language),
                    value = OptionValue(preferences.player.subtitleLanguage),
                    options = PlayerOptions.languages.map { OptionValue(it) },
                    formatter = {
                        val langTag = it.value
                        when {
                            // Same formatting rules as the audio language row, over the same
                            // PlayerOptions.languages list, but reading and writing the subtitle
                            // preference.
                            langTag.isNullOrEmpty() -> getString(R.string.disabled)
                            else -> Locale.forLanguageTag(langTag).run {
                                when {
                                    // Only the region case differs from the plain language name; a
                                    // tag without a country falls through to displayLanguage
                                    // alone.
                                    country.isNotBlank() -> displayLanguage + StringDecoder.decode(
                                        "ScKit-0420808752ef98be4cad941f49a5e8a5",
                                        "ScKit-b2e130ee84ee244e"
                                    ) + displayCountry + ")"
                                    else -> displayLanguage
                                }
                            }
                        }.replaceFirstChar { c -> c.uppercaseChar() }
                    },
                    onSelected = { preferences.player.subtitleLanguage = it.value },
                    icon = PlayerItem.Settings.PlayerOption.AutoSubtitlesLanguage
                ),
                SettingItem.TitleSetting(
                    StringDecoder.decode(
                        "ScKit-9f91003b82e3d471c1e143c40b1f8106a38938265c593b238a832282feacbb13",
                        "ScKit-8eb7e8656fc6ceb4"
                    )
                ),
                SettingItem.CheckableSetting(
                    title = getString(R.string.next_episode),
                    enabled = preferences.player.nextEpisode,
                    onToggle = {
                        preferences.player.nextEpisode = !preferences.player.nextEpisode
                        restartJobs()
                    }
                ),
                SettingItem.ChoiceSetting(
                    title = getString(R.string.fast_forward_duration),
                    value = preferences.player.fastForwardDuration,
                    options = PlayerOptions.durations,
                    formatter = { it.toString(DurationUnit.SECONDS) },
                    onSelected = { preferences.player.fastForwardDuration = it },
                    icon = PlayerItem.Settings.PlayerOption.FastForwardDuration
                ),
                SettingItem.ChoiceSetting(
                    title = getString(R.string.fast_rewind_duration),
                    value = preferences.player.fastRewindDuration,
                    options = PlayerOptions.durations,
                    formatter = { it.toString(DurationUnit.SECONDS) },
                    onSelected = { preferences.player.fastRewindDuration = it },
                    icon = PlayerItem.Settings.PlayerOption.FastRewindDuration
                ),
                SettingItem.TitleSetting(getString(R.string.player_options)),
                SettingItem.InfoSetting(
                    title = StringDecoder.decode(
                        "ScKit-33cbc0d38e5b072014440987eb9975f114bdeb112888cc3a1b4889f76825bad7",
                        "ScKit-102bf5901ba0b716"
                    ),
                    value = SettingItem.Value.Text(
                        StringDecoder.decode("ScKit-bad15b93ff1a7a538b828ad324505cab", "ScKit-102bf5901ba0b716")
                    ),
                    subtitle = getString(
                        when (preferences.player.autoFrameRate.enabled) {
                            // This row only reports the auto frame rate state as its subtitle; it
                            // has no toggle or selection handler, so the value shown is whatever
                            // was stored when the list was built.
                            true -> R.string.enabled
                            else -> R.string.disabled
                        }
                    ),
                    icon = PlayerItem.Settings.PlayerOption.AutoFrameRate
                ),
                SettingItem.CheckableSetting(
                    title = getString(R.string.show_buffering_loader),
                    enabled = preferences.player.showBuffering,
                    icon = PlayerItem.Settings.PlayerOption.ShowBuffering,
                    onToggle = {
                        preferences.player.showBuffering = !preferences.player.showBuffering
                        restartJobs()
                    }
                ),
                SettingItem.ChoiceSetting(
                    title = StringDecoder.decode("ScKit-9e27e8bd7d7400c057494704236cf656", "ScKit-6217e53651c104ab"),
                    value = OptionValue(preferences.player.bufferSize),
                    formatter = {
                        val size = it.value
                        if (size == null) {
                            // A null buffer size gets its own decoded label; any other size is
                            // printed as its number followed by a decoded suffix.
                            StringDecoder.decode("ScKit-34426d639c0436fbf59985d5f63a83fa", "ScKit-371af1ccd66a8b6b")
                        } else {
                            "$size" + StringDecoder.decode("ScKit-347ada1f07c23bd922c9813404fc0734", "ScKit-371af1ccd66a8b6b")
                        }
                    },
                    options = PlayerOptions.bufferSizes.map { OptionValue(it) },
                    onSelected = { preferences.player.bufferSize = it.value },
                    icon = PlayerItem.Settings.PlayerOption.BufferSize
                ),
                SettingItem.CheckableSetting(
                    title = getString(R.string.tunneling),
                    enabled = preferences.player.tunneling,
                    icon = PlayerItem.Settings.PlayerOption.Tunneling,
                    onToggle = {
                        preferences.player.tunneling = !preferences.player.tunneling
                        restartJobs()
                    }
                ),
                SettingItem.CheckableSetting(
                    title = StringDecoder.decode(
                        "ScKit-822132f7b3c62dfbfa449414b6ccd9e1d02974e49e3863798448b4bccb7076a2",
                        "ScKit-6217e53651c104ab"
                    ),
                    enabled = preferences.player.audioPassthrough,
                    icon = PlayerItem.Settings.PlayerOption.AudioPassthrough,
                    onToggle = {
                        preferences.player.audioPassthrough = !preferences.player.audioPassthrough
                        restartJobs()
                    }
                )
            )
        }

        // Collection starts on Dispatchers.IO, so building the list, including the preference
        // reads and string lookups, runs off the caller's thread.
        scope.launch(Dispatchers.IO) {
            // collectLatest drops the adapter update for a list that a newer one has already
            // replaced. itemDiffCallback lets setItems compare old and new rows rather than treat
            // every rebuild as new content.
            data.collectLatest { main { adapter.setItems(it, itemDiffCallback) } }
        }
    }

    /**
     * Reading store.value triggers the Lazy's initializer on the first call only; later calls
     * return the same AppPreferences instance.
     */
    companion object {
        /** The settings that the interface actions change. */
        fun settingsOf(store: Lazy<AppPreferences>): AppPreferences = store.value
    }
}
