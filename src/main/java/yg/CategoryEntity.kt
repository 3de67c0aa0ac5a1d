package yg

import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import kotlinx.datetime.Instant

/**
 * A playlist (profile): one IPTV account whose content ids all lie in its own id range.
 */
data class CategoryEntity(
    val id: Long,
    val name: String,
    val type: CategoryType = CategoryType.Standard,
    /** The Xtream account the playlist's streams are played with; null when it has none. */
    val account: AccountInfo? = null,
    /** How the playlist's programme guide is kept. */
    val epgSettings: EpgSettings = EpgSettings(),
    /** Which kinds of content the playlist downloads. */
    val syncChannels: Boolean = true,
    val syncEpg: Boolean = true,
    val syncMovies: Boolean = true,
    val syncSeries: Boolean = true,
    /** When the content was last synchronised, and how often the scheduled refresh runs. */
    val lastUpdated: Instant = Instant.DISTANT_PAST,
    val updateInterval: Duration = 24.hours,
    /** Playlists are listed by priority, highest first. */
    val priority: Int = 0,
    /** Whether this is the current playlist, as the playlist picker marks it. */
    val isSelected: Boolean = false,
    /** The playlist's id in the cloud account. */
    val uid: String = "",
    /** The playlist's own settings. */
    val preferences: PlaylistPreferences = PlaylistPreferences(),
) {
    /** The download switches under InitialSyncWorker's names. */
    val hasChannels: Boolean get() = syncChannels
    val hasMovies: Boolean get() = syncMovies
    val hasSeries: Boolean get() = syncSeries

    /** The account, as SyncWorker names it. */
    val connection: AccountInfo? get() = account

    /** The account, as the settings screens name it; a playlist from a server always has one. */
    val config: AccountInfo get() = checkNotNull(account)

    /** Whether this is the current playlist, as the settings list marks it. */
    val selected: Boolean get() = isSelected

    /** The account's password; empty when the playlist has no account. */
    val password: String get() = account?.user?.password.orEmpty()

    /** The playlist's name, as the EPG details label a replay with it. */
    val label: String get() = name

    /** The account, as the replay address names it. */
    val session: AccountInfo? get() = account
}

/** A playlist's own settings: the TMDB API key its user entered (empty: the app's, AppPreferences.tmdb.apiKey). */
data class PlaylistPreferences(val tmDbKey: String = "")

/** Programme-guide settings of a playlist: programmes ended more than [retentionDays] ago are dropped. */
data class EpgSettings(val retentionDays: Int = 3)

sealed interface CategoryType {
    data object Standard : CategoryType, model.ProfileType.Default, model.ProfileType.Local
    data object Extended : CategoryType, model.ProfileType.Remote
}
