package gh

import android.content.Context
import android.content.SharedPreferences
import com.smartplay.nextv.R
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * The app's settings, kept in SharedPreferences. Every AppPreferences/AppSettings name in the
 * code points here.
 */
class AppPreferences(context: Context) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    val store = Store(prefs)

    var selectedItemId: Long?
        get() = if (prefs.contains(PreferenceKey.SELECTED_ITEM_ID)) prefs.getLong(PreferenceKey.SELECTED_ITEM_ID, 0) else null
        set(value) = store.backend.put(Long::class.javaObjectType, PreferenceKey.SELECTED_ITEM_ID, value)

    var migrated: Boolean
        get() = prefs.getBoolean(PreferenceKey.WORK_MIGRATED, false)
        set(value) = store.backend.put(Boolean::class.javaObjectType, PreferenceKey.WORK_MIGRATED, value)

    var exitClickMode: ClickMode
        get() = ClickMode.valueOf(prefs.getString(PreferenceKey.EXIT_CLICK_MODE, null) ?: ClickMode.DoubleClick.name)
        set(value) = store.backend.put(String::class.java, PreferenceKey.EXIT_CLICK_MODE, value.name)

    /** The DNS-over-HTTPS provider that hosts are resolved through; null uses the system DNS. */
    var dnsProvider: String?
        get() = prefs.getString(PreferenceKey.DNS_PROVIDER, null)
        set(value) = store.backend.put(String::class.java, PreferenceKey.DNS_PROVIDER, value)

    /** The same setting as [dnsProvider], under the name the media code uses. */
    var dnsServer: String?
        get() = dnsProvider
        set(value) {
            dnsProvider = value
        }

    /** Keeps only IPv4 addresses in the custom DNS answers. */
    var ipv4Only: Boolean
        get() = prefs.getBoolean(PreferenceKey.IPV4_ONLY, false)
        set(value) = store.backend.put(Boolean::class.javaObjectType, PreferenceKey.IPV4_ONLY, value)

    var customHeaderEnabled: Boolean
        get() = prefs.getBoolean(PreferenceKey.CUSTOM_HEADER_ENABLED, false)
        set(value) = store.backend.put(Boolean::class.javaObjectType, PreferenceKey.CUSTOM_HEADER_ENABLED, value)

    var customHeaderValue: String?
        get() = prefs.getString(PreferenceKey.CUSTOM_HEADER_VALUE, null)
        set(value) = store.backend.put(String::class.java, PreferenceKey.CUSTOM_HEADER_VALUE, value)

    /** Sends the original host in a header when a custom DNS is set. */
    var forwardHost: Boolean
        get() = prefs.getBoolean(PreferenceKey.FORWARD_HOST, false)
        set(value) = store.backend.put(Boolean::class.javaObjectType, PreferenceKey.FORWARD_HOST, value)

    /** Whether dialogs blur what lies behind them (Android 12 and later). */
    var blurBehind: Boolean
        get() = prefs.getBoolean(PreferenceKey.BLUR_BEHIND, false)
        set(value) = store.backend.put(Boolean::class.javaObjectType, PreferenceKey.BLUR_BEHIND, value)

    fun tabKind(): TabKind =
        TabKind.valueOf(prefs.getString(PreferenceKey.TAB_KIND, null) ?: TabKind.Home.name)

    /** How Back leaves the app: one press, or two presses in a row. */
    enum class ClickMode { SimpleClick, DoubleClick }

    /** The tab that the app opens on. */
    enum class TabKind { Home, Live }

    class Store(private val prefs: SharedPreferences) {
        val backend: Store get() = this
        val delegate: Store get() = this

        /** Writes a value of the given type under the key; null removes the key. */
        fun put(type: Class<*>, key: String, value: Any?) {
            prefs.edit().apply {
                when (value) {
                    null -> remove(key)
                    is Boolean -> putBoolean(key, value)
                    is Int -> putInt(key, value)
                    is Long -> putLong(key, value)
                    is Float -> putFloat(key, value)
                    else -> putString(key, value.toString())
                }
            }.apply()
        }
    }

    /** Content lists: whether they keep only the current playlist's items. */
    val content = Content()

    inner class Content {
        var filterBySource: Boolean
            get() = prefs.getBoolean(PreferenceKey.FILTER_BY_SOURCE, false)
            set(value) = store.backend.put(Boolean::class.javaObjectType, PreferenceKey.FILTER_BY_SOURCE, value)
    }

    /** The trending rows of the movie and series tabs. */
    val trending = Trending()

    inner class Trending {
        var enabled: Boolean
            get() = prefs.getBoolean(PreferenceKey.TRENDING_ENABLED, true)
            set(value) = store.backend.put(Boolean::class.javaObjectType, PreferenceKey.TRENDING_ENABLED, value)
    }

    /** TMDB: the address of its API (v3), and the key sent when the playlist has none of its own. */
    val tmdb = Tmdb(context.getString(R.string.tmdb_base_url), context.getString(R.string.tmdb_api_key))

    inner class Tmdb(private val defaultBaseUrl: String, private val defaultApiKey: String) {
        var baseUrl: String
            get() = prefs.getString(PreferenceKey.TMDB_BASE_URL, null) ?: defaultBaseUrl
            set(value) = store.backend.put(String::class.java, PreferenceKey.TMDB_BASE_URL, value)

        /** An empty key sends none. */
        var apiKey: String
            get() = prefs.getString(PreferenceKey.TMDB_API_KEY, null) ?: defaultApiKey
            set(value) = store.backend.put(String::class.java, PreferenceKey.TMDB_API_KEY, value)
    }

    /** The same trending setting, under the name the series code uses. */
    val features = Features()

    inner class Features {
        var trendingEnabled: Boolean
            get() = trending.enabled
            set(value) {
                trending.enabled = value
            }
    }

    /** Whether a VOD item kept in focus gets its full details after a while. */
    val loadFullDetails = LoadFullDetails()

    inner class LoadFullDetails {
        var enabled: Boolean
            get() = prefs.getBoolean(PreferenceKey.LOAD_FULL_DETAILS, true)
            set(value) = store.backend.put(Boolean::class.javaObjectType, PreferenceKey.LOAD_FULL_DETAILS, value)
    }

    /** Whether the position reached is kept, per kind: live channels, movies, episodes. */
    val trackProgressEnabled: Boolean get() = prefs.getBoolean(PreferenceKey.LIVE_PROGRESS, true)
    val trackItemProgressEnabled: Boolean get() = prefs.getBoolean(PreferenceKey.MOVIE_PROGRESS, true)
    val episodeProgressEnabled: Boolean get() = prefs.getBoolean(PreferenceKey.EPISODE_PROGRESS, true)

    /** The players' settings. */
    val player = Player()

    /** The same, under the name the VOD player reads them by. */
    val playback: Player get() = player

    inner class Player {
        var fastForwardDuration: Duration
            get() = prefs.getLong("player_fast_forward", 10_000).milliseconds
            set(value) = store.backend.put(Long::class.javaObjectType, "player_fast_forward", value.inWholeMilliseconds)

        var fastRewindDuration: Duration
            get() = prefs.getLong("player_fast_rewind", 10_000).milliseconds
            set(value) = store.backend.put(Long::class.javaObjectType, "player_fast_rewind", value.inWholeMilliseconds)

        var showBuffering: Boolean
            get() = prefs.getBoolean("player_show_buffering", true)
            set(value) = store.backend.put(Boolean::class.javaObjectType, "player_show_buffering", value)

        /** Plays the next episode when one ends. */
        var nextEpisode: Boolean
            get() = prefs.getBoolean("player_next_episode", true)
            set(value) = store.backend.put(Boolean::class.javaObjectType, "player_next_episode", value)

        val autoPlayNext: Boolean get() = nextEpisode

        var autoFrameRate: Boolean
            get() = prefs.getBoolean("player_auto_frame_rate", false)
            set(value) = store.backend.put(Boolean::class.javaObjectType, "player_auto_frame_rate", value)
    }

    /** The same setting, under the name the series screen reads it by. */
    val browsing = Browsing()

    inner class Browsing {
        val loadFullDetails: Boolean get() = this@AppPreferences.loadFullDetails.enabled
    }
}

object PreferenceKey {
    const val SELECTED_ITEM_ID = "selected_item_id"
    const val WORK_MIGRATED = "work_migrated"
    const val EXIT_CLICK_MODE = "exit_click_mode"
    const val TAB_KIND = "tab_kind"
    const val BLUR_BEHIND = "blur_behind"
    const val DNS_PROVIDER = "dns_provider"
    const val IPV4_ONLY = "ipv4_only"
    const val CUSTOM_HEADER_ENABLED = "custom_header_enabled"
    const val CUSTOM_HEADER_VALUE = "custom_header_value"
    const val FORWARD_HOST = "forward_host"
    const val FILTER_BY_SOURCE = "filter_by_source"
    const val TRENDING_ENABLED = "trending_enabled"
    const val TMDB_BASE_URL = "tmdb_base_url"
    const val TMDB_API_KEY = "tmdb_api_key"
    const val LOAD_FULL_DETAILS = "load_full_details"
    const val LIVE_PROGRESS = "live_progress"
    const val MOVIE_PROGRESS = "movie_progress"
    const val EPISODE_PROGRESS = "episode_progress"
}
