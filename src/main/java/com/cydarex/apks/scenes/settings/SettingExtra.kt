/*
 * Sealed keys that tell the settings rows what each row is about, grouped by screen: account,
 * interface, player and playlist. Objects and enum constants carry no data. The data classes carry
 * the state a row depends on: connected, premium, the playlist or its link. Kind, Settings and
 * Options only re-expose existing constants under other paths, so no new values come from them.
 */
package com.cydarex.apks.scenes.settings

import yg.CategoryEntity

/** What a setting row is about; it picks the row's icon and description (ValueFormatter.kt). */
sealed interface SettingExtra {
    /**
     * Each account key carries the flag its row depends on, apart from RestorePurchases.
     */
    sealed interface AccountItem : SettingExtra {
        data object RestorePurchases : AccountItem
        data class ConnectAccount(val connected: Boolean) : AccountItem
        data class PremiumStatus(val premium: Boolean) : AccountItem
    }

    sealed interface InterfaceItem : SettingExtra {
        data object HomeInterface : InterfaceItem {
            /**
             * This nests under HomeInterface but extends SettingExtra directly, so a `when` over
             * InterfaceItem does not cover these keys.
             */
            sealed interface TrendInterface : SettingExtra {
                data object TmdbTopMovies : TrendInterface
                data object TmdbTopSeries : TrendInterface

                /**
                 * These aliases point at the same objects as the nested declarations, so both
                 * paths compare equal.
                 */
                object Kind {
                    val TmdbTopMovies = TrendInterface.TmdbTopMovies
                    val TmdbTopSeries = TrendInterface.TmdbTopSeries
                }
            }
        }

        data object LiveInterface : InterfaceItem {
            /**
             * An enum extending SettingExtra directly: its constants are not InterfaceItem values.
             */
            enum class ChannelOptions : SettingExtra {
                InvertUpAndDown, ZapWithUpAndDown, IsolateGroups, HideInterfaceAfterSelection, HidePrefixes, HideDelay, ZappingDelay
            }
        }

        data object VodInterface : InterfaceItem
    }

    sealed interface PlayerItem : SettingExtra {
        data object LivePlayer : PlayerItem
        data object VodPlayer : PlayerItem

        enum class PlayerOption : SettingExtra {
            AutoFrameRate, ShowBuffering, FFMpeg, BufferSize, FastForwardDuration, FastRewindDuration, Tunneling,
            AudioPassthrough, AutoSubtitles, AudioLanguage, AutoSubtitlesLanguage
        }

        /** The player options under the path the VOD player settings use. */
        object Settings {
            /**
             * Settings.PlayerOption.X reaches the same constant as Options.X.
             */
            val PlayerOption = Options
        }

        /**
         * Holds 9 of PlayerOption's 11 constants. FFMpeg and AutoSubtitles are not reachable
         * through it.
         */
        object Options {
            val AudioLanguage = PlayerOption.AudioLanguage
            val AutoSubtitlesLanguage = PlayerOption.AutoSubtitlesLanguage
            val FastForwardDuration = PlayerOption.FastForwardDuration
            val FastRewindDuration = PlayerOption.FastRewindDuration
            val AutoFrameRate = PlayerOption.AutoFrameRate
            val ShowBuffering = PlayerOption.ShowBuffering
            val BufferSize = PlayerOption.BufferSize
            val Tunneling = PlayerOption.Tunneling
            val AudioPassthrough = PlayerOption.AudioPassthrough
        }
    }

    sealed interface PlaylistItem : SettingExtra {
        data object AddPlaylist : PlaylistItem
        data class PlaylistEntry(val playlist: CategoryEntity) : PlaylistItem
        /**
         * The link may be null.
         */
        data class PlaylistLink(val url: String?) : PlaylistItem
    }
}

/** How a setting's value is written out. */
interface SettingOption {
    /**
     * A fun interface, so a lambda can stand in for a formatter.
     */
    fun interface ValueFormatter<T> {
        fun toDisplayString(value: T): String
    }
}
