/*
 * Builds the live TV player settings screen as a list of setting rows whose values are read from
 * AppPreferences.player and whose callbacks write back to it. Each time restartEvents emits, the
 * map step reads the current preferences and produces a fresh list of section titles, choice rows,
 * checkbox rows and one info row. That flow is collected on the IO dispatcher, and each list is
 * handed to the adapter inside main, which diffs it against the previous items. Checkbox rows
 * write the inverted preference and then call refresh(); choice rows pass the picked option's
 * value to the matching update method.
 */
package com.cydarex.apks.scenes.settings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import com.cydarex.apks.scenes.settings.SettingExtra as SettingItem
import app.AppHolder
import base.BaseFragment
import base.Choice
import com.cydarex.apks.scenes.settings.SettingEntry.CheckableSetting
import com.cydarex.apks.scenes.settings.SettingEntry.ChoiceSetting
import com.cydarex.apks.scenes.settings.SettingEntry.InfoSetting
import com.cydarex.apks.scenes.settings.SettingEntry.SettingIcon
import com.cydarex.apks.scenes.settings.SettingEntry.TitleSetting
import com.cydarex.apks.scenes.settings.SettingEntry.ValueFormatter
import com.cydarex.apks.utils.main
import com.smartplay.nextv.R
import java.util.Locale
import kotlin.time.Duration
import kotlin.time.DurationUnit
import org.kodein.di.instance
import playback.PlayerConstants
import preferences.AppPreferences
import com.cydarex.apks.utils.itemDiffCallback
import strings.StringDecryptor as StringDecoder

/**
 * A BaseFragment whose only screen logic lives in launchRestartableJobs; rows and adapter updates
 * are tied to the scope handed in there.
 */
class LiveTvPlayerSettingsFragment : BaseFragment() {
    /**
     * Calls super first so the base fragment's own jobs start in the same scope before this
     * screen's list flow is launched.
     */
    override fun launchRestartableJobs(scope: CoroutineScope) {
        super.launchRestartableJobs(scope)

        // Declared with by, so the AppPreferences instance comes from the Kodein container through
        // a delegate rather than being fetched eagerly here; every lambda below reads it through
        // that delegate.
        val settingsModel by AppHolder.di.di.instance<AppPreferences>()

        // The settings list is rebuilt every time a restart id is emitted
        val data = restartEvents.map {
            // Row order in this list is the display order; titles act as section headers for the
            // rows that follow them up to the next title.
            listOf(
                TitleSetting(
                    getString(R.string.localization),
                ),
                ChoiceSetting(
                    title = getString(R.string.settings_audio_language),
                    options = PlayerConstants.languages.map(::Choice),
                    currentValue = Choice(settingsModel.player.audioLanguage),
                    valueFormatter = object : ValueFormatter<Choice<*>> {
                        // Builds the label for an audio language option; the cast means a
                        // non-String option value throws ClassCastException, and replaceFirstChar
                        // capitalises every branch, including the disabled text.
                        override fun format(value: Choice<*>): String =
                            when (val selection = value.value as String?) {
                                // A null choice and an empty tag both mean no language is forced
                                // and show the disabled label.
                                null, "" ->
                                    getString(R.string.disabled)

                                else ->
                                    Locale.forLanguageTag(selection).let { locale ->
                                        when {
                                            // A tag with a region, such as "pt-BR", gives
                                            // displayLanguage, the decoded separator,
                                            // displayCountry and a closing parenthesis; a bare tag
                                            // such as "fr" gives only displayLanguage, like
                                            // "French" under an English default locale.
                                            locale.country.isBlank().not() ->
                                                locale.displayLanguage +
                                                    StringDecoder.decode(
                                                        "ScKit-2529b36eb10cc532536b9e7d2d6a0ffc",
                                                        "ScKit-808e53c25aa2e5c2"
                                                    ) +
                                                    locale.displayCountry + ")"

                                            else ->
                                                locale.displayLanguage
                                        }
                                    }
                            }.replaceFirstChar(Char::uppercaseChar)
                    },
                    onOptionSelected = { settingsModel.player.updateAudioLanguage(it.value as String?) },
                    icon = SettingItem.PlayerItem.PlayerOption.AudioLanguage
                ),
                ChoiceSetting(
                    title = getString(R.string.settings_subtitle_language),
                    options = PlayerConstants.languages.map(::Choice),
                    currentValue = Choice(settingsModel.player.subtitleLanguage),
                    valueFormatter = object : ValueFormatter<Choice<*>> {
                        // Same labelling rules as the audio formatter, applied to the subtitle
                        // language option.
                        override fun format(value: Choice<*>): String =
                            when (val selection = value.value as String?) {
                                // Null or empty subtitle tags show the disabled label, matching
                                // the audio row.
                                null, "" ->
                                    getString(R.string.disabled)

                                else ->
                                    Locale.forLanguageTag(selection).let { locale ->
                                        when {
                                            // With a region the label adds the country after the
                                            // separator; without one only the language name is
                                            // shown.
                                            locale.country.isBlank().not() ->
                                                locale.displayLanguage +
                                                    StringDecoder.decode(
                                                        "ScKit-c16ebeafff240069f04a94bab0198273",
                                                        "ScKit-805b020de99f5cb6"
                                                    ) +
                                                    locale.displayCountry + ")"

                                            else ->
                                                locale.displayLanguage
                                        }
                                    }
                            }.replaceFirstChar(Char::uppercaseChar)
                    },
                    onOptionSelected = { settingsModel.player.updateSubtitleLanguage(it.value as String?) },
                    icon = SettingItem.PlayerItem.PlayerOption.AutoSubtitlesLanguage
                ),

                TitleSetting(
                    title = StringDecoder.decode(
                        "ScKit-14b67ea04b46a6247ce0d083a750ac162e10091a63b97092e67c325229f3db3f",
                        "ScKit-44888eaa8cacd891"
                    ),
                ),
                ChoiceSetting(
                    title = getString(R.string.fast_forward_duration),
                    options = PlayerConstants.seekChoices,
                    currentValue = settingsModel.player.fastForwardDuration,
                    valueFormatter = object : ValueFormatter<Duration> {
                        // Formats whole seconds, so 10 seconds shows as "10s" and 90 seconds as
                        // "90s" rather than "1m 30s".
                        override fun format(value: Duration): String =
                            value.toString(DurationUnit.SECONDS)
                    },
                    onOptionSelected = { settingsModel.player.updateFastForwardDuration(it) },
                    icon = SettingItem.PlayerItem.PlayerOption.FastForwardDuration
                ),
                ChoiceSetting(
                    title = getString(R.string.fast_rewind_duration),
                    options = PlayerConstants.seekChoices,
                    currentValue = settingsModel.player.fastRewindDuration,
                    valueFormatter = object : ValueFormatter<Duration> {
                        // Uses the same seconds-only formatting as fast forward, so both seek rows
                        // read alike for the shared seekChoices options.
                        override fun format(value: Duration): String =
                            value.toString(DurationUnit.SECONDS)
                    },
                    onOptionSelected = { settingsModel.player.updateFastRewindDuration(it) },
                    icon = SettingItem.PlayerItem.PlayerOption.FastRewindDuration
                ),
                TitleSetting(title = getString(R.string.player_options)),

                CheckableSetting(
                    title = StringDecoder.decode(
                        "ScKit-309a9d93fb55d2e53ac907104bb61b7c",
                        "ScKit-0b4269691e05b302"
                    ),
                    checked = settingsModel.player.liveTvToggle,
                    onClickAction = {
                        settingsModel.player.updateLiveTvToggle(!settingsModel.player.liveTvToggle)
                        refresh()
                    }
                ),

                InfoSetting(
                    title = StringDecoder.decode(
                        "ScKit-8f8144edd85c74137385649302bb468925beaacbcbfbe5a75a3a87de6735ece2",
                        "ScKit-0b4269691e05b302"
                    ),
                    icon = SettingIcon.Image(
                        icon = StringDecoder.decode(
                            "ScKit-4daafc154ddc32c0bf03807a6eb5efd9",
                            "ScKit-0b4269691e05b302"
                        )
                    ),
                    value = when (settingsModel.player.autoFrameRate().enabled) {
                        // The info row only shows the state; changing it happens on the
                        // AutoFrameRate page named by onSettingsPage.
                        true ->
                            getString(R.string.enabled)

                        // Any disabled auto frame rate configuration shows the disabled label.
                        false ->
                            getString(R.string.disabled)
                    },
                    onSettingsPage = SettingItem.PlayerItem.PlayerOption.AutoFrameRate
                ),

                CheckableSetting(
                    title = getString(R.string.show_buffering_loader),
                    checked = settingsModel.player.showBuffering,
                    onClickAction = {
                        settingsModel.player.updateShowBuffering(!settingsModel.player.showBuffering)
                        refresh()
                    },
                    icon = SettingItem.PlayerItem.PlayerOption.ShowBuffering
                ),
                ChoiceSetting(
                    title = StringDecoder.decode(
                        "ScKit-16fd2ad99a783b365d017a562a03989f",
                        "ScKit-bf59d5cc247d7be2"
                    ),
                    options = PlayerConstants.bufferSizes.map(::Choice),
                    currentValue = Choice(settingsModel.player.bufferSize),
                    valueFormatter = object : ValueFormatter<Choice<*>> {
                        // A non-null buffer size is printed as its value followed by a decoded
                        // suffix, so 50 becomes "50" plus that suffix; a null value shows a
                        // separate decoded label instead. The selection callback casts the value
                        // to Long?, so options must hold Long or null.
                        override fun format(value: Choice<*>): String =
                            value.value?.run {
                                "$this" + StringDecoder.decode(
                                    "ScKit-ee4ced6927bb8b2c89689a34b45a6e38",
                                    "ScKit-d5af0867fd127b14"
                                )
                            }
                                ?: StringDecoder.decode(
                                    "ScKit-6abf94efbc9ba498e0c011b9b6832543",
                                    "ScKit-d5af0867fd127b14"
                                )
                    },
                    onOptionSelected = { settingsModel.player.updateBufferSize(it.value as Long?) },
                    icon = SettingItem.PlayerItem.PlayerOption.BufferSize
                ),
                CheckableSetting(
                    title = getString(R.string.tunneling),
                    checked = settingsModel.player.tunneling,
                    onClickAction = {
                        settingsModel.player.updateTunneling(!settingsModel.player.tunneling)
                        refresh()
                    },
                    icon = SettingItem.PlayerItem.PlayerOption.Tunneling
                ),
                CheckableSetting(
                    title = StringDecoder.decode(
                        "ScKit-d32d375eae4f424ee673df59733fb5f1537ed35b7132b27ec73c1e2f5104195e",
                        "ScKit-bf59d5cc247d7be2"
                    ),
                    checked = settingsModel.player.audioPassthrough,
                    onClickAction = {
                        settingsModel.player.updateAudioPassthrough(!settingsModel.player.audioPassthrough)
                        refresh()
                    },
                    icon = SettingItem.PlayerItem.PlayerOption.AudioPassthrough
                )
            )
        }

        // Collecting on Dispatchers.IO keeps list building, with its preference reads and
        // getString calls, off the caller's thread; only the adapter update is moved into main.
        scope.launch(Dispatchers.IO) {
            // Each rebuilt list replaces the adapter's items, compared through itemDiffCallback.
            data.collectLatest { items ->
                main {
                    // collectLatest cancels this block if a newer list arrives first, so an older
                    // list is never applied after a newer one.
                    itemAdapter.setItems(items, itemDiffCallback)
                }
            }
        }
    }

    /**
     * settingsOf forces the lazy store by reading value, so the AppPreferences instance is created
     * on the first call and returned as is afterwards.
     */
    companion object {
        /** The settings that the interface actions change. */
        fun settingsOf(store: Lazy<AppPreferences>): AppPreferences = store.value
    }
}
