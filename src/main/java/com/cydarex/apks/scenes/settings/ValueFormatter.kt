/*
 * Maps each settings entry to what a settings screen row shows: a drawable icon through the `icon`
 * extension property and a localized description through `description`, plus a formatter that
 * turns any option value into text. Both extensions walk the same nested `when` over the settings
 * entry groups (account, interface, player, playlist, player options, live channel options and
 * home trend entries), first choosing the group and then the single entry. They share no state and
 * need no call order; `description` needs a `Context` only to resolve string resources.
 */
package com.cydarex.apks.scenes.settings

import android.content.Context
import androidx.annotation.DrawableRes
import com.cydarex.apks.utils.getDisplayTitle
import com.smartplay.nextv.R
import model.TextValue
import com.cydarex.apks.scenes.settings.SettingExtra as SettingItem

/**
 * Formatter with no state that turns any option value into its `toString` text.
 */
object ValueFormatter : SettingOption.ValueFormatter<Any?> {
    /**
     * A null value gives the text "null", because Kotlin's `toString` on a nullable receiver
     * returns that literal instead of throwing.
     */
    override fun toDisplayString(value: Any?): String {
        // The value is compared with class objects; every branch yields its text form.
        return when (value) {
            // These branches match only when the value is itself the `String` or `TextValue` class
            // reference, so an ordinary string or `TextValue` instance reaches `else`, with the
            // same result.
            String::class -> value.toString()
            TextValue::class -> value.toString()
            else -> value.toString()
        }
    }
}

/**
 * Icon resource for a settings row. The outer and inner `when` blocks are expressions with no
 * `else`, so the compiler accepts them only while they cover every case; adding an entry to any
 * group stops compilation until a branch exists here and in `description`.
 */
internal val SettingItem.icon
    @DrawableRes get() = when (this) {
        is SettingItem.AccountItem -> when (this) {
            // Entries with no data are compared by equality, while entries that carry data
            // (connection state, premium flag, playlist, url) are matched with `is`.
            SettingItem.AccountItem.RestorePurchases -> R.drawable.ic_restore
            is SettingItem.AccountItem.ConnectAccount -> R.drawable.ic_email
            is SettingItem.AccountItem.PremiumStatus -> R.drawable.ic_crown
        }

        is SettingItem.InterfaceItem -> when (this) {
            SettingItem.InterfaceItem.HomeInterface -> R.drawable.ic_home

            SettingItem.InterfaceItem.LiveInterface -> R.drawable.ic_livetv

            SettingItem.InterfaceItem.VodInterface -> R.drawable.ic_movie
        }

        is SettingItem.PlayerItem -> when (this) {
            // Icons are shared: `ic_livetv` serves the live interface, live player and every
            // channel option, and `ic_movie` serves both VOD entries, so an icon alone does not
            // tell which entry a row belongs to.
            SettingItem.PlayerItem.LivePlayer -> R.drawable.ic_livetv
            SettingItem.PlayerItem.VodPlayer -> R.drawable.ic_movie
        }

        is SettingItem.PlaylistItem -> when (this) {
            SettingItem.PlaylistItem.AddPlaylist -> R.drawable.ic_multiple_add
            is SettingItem.PlaylistItem.PlaylistEntry -> R.drawable.ic_list
            is SettingItem.PlaylistItem.PlaylistLink -> R.drawable.baseline_link_24
        }

        is SettingItem.PlayerItem.PlayerOption -> when (this) {
            SettingItem.PlayerItem.PlayerOption.AutoFrameRate -> R.drawable.ic_afr
            SettingItem.PlayerItem.PlayerOption.ShowBuffering -> R.drawable.ic_refresh
            SettingItem.PlayerItem.PlayerOption.FFMpeg -> R.drawable.ic_ffmpeg
            // Buffer size has no icon of its own and uses the general settings icon.
            SettingItem.PlayerItem.PlayerOption.BufferSize -> R.drawable.ic_settings
            SettingItem.PlayerItem.PlayerOption.FastForwardDuration -> R.drawable.ic_forward
            SettingItem.PlayerItem.PlayerOption.FastRewindDuration -> R.drawable.ic_rewind

            SettingItem.PlayerItem.PlayerOption.Tunneling -> R.drawable.ic_hardware
            SettingItem.PlayerItem.PlayerOption.AudioPassthrough -> R.drawable.ic_sound
            // Audio language, automatic subtitles and subtitle language all show the same
            // translate icon.
            SettingItem.PlayerItem.PlayerOption.AutoSubtitles -> R.drawable.ic_translate
            SettingItem.PlayerItem.PlayerOption.AudioLanguage -> R.drawable.ic_translate
            SettingItem.PlayerItem.PlayerOption.AutoSubtitlesLanguage -> R.drawable.ic_translate
        }

        is SettingItem.InterfaceItem.LiveInterface.ChannelOptions -> R.drawable.ic_livetv

        is SettingItem.InterfaceItem.HomeInterface.TrendInterface -> R.drawable.ic_home
    }

/**
 * Text shown under a settings row. Most entries resolve one fixed string resource. Account and
 * playlist entries instead build the text from their own data, for example the premium flag
 * choosing between two strings.
 */
internal fun SettingItem.description(context: Context): String {
    return when (this) {
        is SettingItem.AccountItem -> when (this) {
            // The account item resolves its title but shows no description.
            is SettingItem.AccountItem.ConnectAccount -> {
                // The block's value is its last expression, `""`, so the string looked up on this
                // line never reaches the caller.
                context.getString(if (connected) R.string.my_nextv_account else R.string.connect_to_my_account)
                ""
            }
            is SettingItem.AccountItem.PremiumStatus -> if (premium) context.getString(R.string.you_are_premium)
            else context.getString(R.string.you_are_not_premium)
            SettingItem.AccountItem.RestorePurchases -> context.getString(R.string.restore_purchases_description)
        }

        is SettingItem.InterfaceItem -> when (this) {
            // Interface and player entries map to fixed strings and read no data from the entry.
            SettingItem.InterfaceItem.HomeInterface -> context.getString(R.string.settings_interface_home_desc)
            SettingItem.InterfaceItem.LiveInterface -> context.getString(R.string.settings_interface_live_desc)
            SettingItem.InterfaceItem.VodInterface -> context.getString(R.string.settings_interface_vod_desc)
        }

        is SettingItem.PlayerItem -> when (this) {
            SettingItem.PlayerItem.LivePlayer -> context.getString(R.string.settings_live_tv_player_desc)
            SettingItem.PlayerItem.VodPlayer -> context.getString(R.string.settings_vod_player_desc)
        }

        is SettingItem.PlaylistItem -> when (this) {
            // A playlist entry passes its playlist's display title as the format argument of its
            // string. A link entry shows its raw `url`, or an empty string when `url` is null,
            // without any resource lookup.
            SettingItem.PlaylistItem.AddPlaylist -> context.getString(R.string.add_a_playlist)
            is SettingItem.PlaylistItem.PlaylistEntry -> context.getString(R.string.settings_playlist_desc, playlist.getDisplayTitle())
            is SettingItem.PlaylistItem.PlaylistLink -> url.orEmpty()
        }

        is SettingItem.PlayerItem.PlayerOption -> when (this) {
            // Branches are matched by value, so their order here can differ from the order in
            // `icon` with no effect on the result.
            SettingItem.PlayerItem.PlayerOption.AudioLanguage -> context.getString(R.string.settings_desc_AudioLanguage)
            SettingItem.PlayerItem.PlayerOption.AutoSubtitles -> context.getString(R.string.settings_desc_AutoSubtitles)
            SettingItem.PlayerItem.PlayerOption.AutoSubtitlesLanguage -> context.getString(R.string.settings_desc_AutoSubtitlesLanguage)
            SettingItem.PlayerItem.PlayerOption.AutoFrameRate -> context.getString(R.string.settings_desc_AutoFrameRate)
            SettingItem.PlayerItem.PlayerOption.ShowBuffering -> context.getString(R.string.settings_desc_ShowBuffering)
            SettingItem.PlayerItem.PlayerOption.FFMpeg -> context.getString(R.string.settings_desc_FFMpeg)
            SettingItem.PlayerItem.PlayerOption.BufferSize -> context.getString(R.string.settings_desc_BufferSize)
            SettingItem.PlayerItem.PlayerOption.Tunneling -> context.getString(R.string.settings_desc_Tunneling)
            SettingItem.PlayerItem.PlayerOption.AudioPassthrough -> context.getString(R.string.settings_desc_AudioPassthrough)
            SettingItem.PlayerItem.PlayerOption.FastForwardDuration -> context.getString(R.string.settings_desc_FastForwardDuration)
            SettingItem.PlayerItem.PlayerOption.FastRewindDuration -> context.getString(R.string.settings_desc_FastRewindDuration)
        }

        is SettingItem.InterfaceItem.LiveInterface.ChannelOptions -> when (this) {
            // Only the option itself is matched. No current setting value, such as a delay, goes
            // into the text, so the description stays the same when the value changes.
            SettingItem.InterfaceItem.LiveInterface.ChannelOptions.InvertUpAndDown -> context.getString(R.string.settings_desc_invertUpAndDown)
            SettingItem.InterfaceItem.LiveInterface.ChannelOptions.ZapWithUpAndDown -> context.getString(R.string.settings_desc_zapWithUpAndDown)
            SettingItem.InterfaceItem.LiveInterface.ChannelOptions.IsolateGroups -> context.getString(R.string.settings_desc_isolateGroups)
            SettingItem.InterfaceItem.LiveInterface.ChannelOptions.HideInterfaceAfterSelection -> context.getString(R.string.settings_desc_hideInterfaceAfterSelection)
            SettingItem.InterfaceItem.LiveInterface.ChannelOptions.HidePrefixes -> context.getString(R.string.hide_channel_prefixes_desc)
            SettingItem.InterfaceItem.LiveInterface.ChannelOptions.HideDelay -> context.getString(R.string.settings_desc_hideDelay)
            SettingItem.InterfaceItem.LiveInterface.ChannelOptions.ZappingDelay -> context.getString(R.string.settings_desc_zappingDelay)
        }

        is SettingItem.InterfaceItem.HomeInterface.TrendInterface -> when (this) {
            // Both trend entries fall through to a single shared description string.
            SettingItem.InterfaceItem.HomeInterface.TrendInterface.TmdbTopMovies,
            SettingItem.InterfaceItem.HomeInterface.TrendInterface.TmdbTopSeries -> context.getString(R.string.settings_desc_trend)
        }
    }
}
