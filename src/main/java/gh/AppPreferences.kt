package gh

import android.content.Context
import android.content.SharedPreferences
import com.smartplay.nextv.R
import strings.StringDecryptor as StringDecoder
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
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

    /** The store, as the settings screens name it. */
    val storage: Store get() = store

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

        /** The same, under a typed key. */
        fun put(type: Class<*>, key: EventKey<*>, value: Any?) = put(type, key.name, value)

        /** The names under which the settings screens reach this store. */
        val store: Store get() = this
        val storage: Store get() = this
        val settings: Store get() = this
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

    /**
     * Whether the position reached is kept, per kind: live channels, movies, episodes. The movie and
     * episode ones are the history settings of movies and series: what isn't kept stays out of
     * their recently watched.
     */
    val trackProgressEnabled: Boolean get() = prefs.getBoolean(PreferenceKey.LIVE_PROGRESS, true)
    val trackItemProgressEnabled: Boolean get() = movieHistoryEnabled
    val episodeProgressEnabled: Boolean get() = seriesHistoryEnabled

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

        var audioLanguage: String?
            get() = prefs.getString("player_audio_language", null)
            set(value) = store.backend.put(String::class.java, "player_audio_language", value)

        var subtitleLanguage: String?
            get() = prefs.getString("player_subtitle_language", null)
            set(value) = store.backend.put(String::class.java, "player_subtitle_language", value)

        var bufferSize: Long?
            get() = if (prefs.contains("player_buffer_size")) prefs.getLong("player_buffer_size", 0) else null
            set(value) = store.backend.put(Long::class.javaObjectType, "player_buffer_size", value)

        var liveTvToggle by Flag("player_live_tv_toggle")
        var tunneling by Flag("player_tunneling")
        var audioPassthrough by Flag("player_audio_passthrough")

        val firstFlag: Boolean get() = flag("player_first_flag")
        val secondFlag: Boolean get() = flag("player_second_flag")
        val thirdFlag: Boolean get() = flag("player_third_flag")

        /** Auto frame rate, as the live TV player settings read it. */
        fun autoFrameRate(): Boolean = autoFrameRate

        fun updateAudioLanguage(value: String?) { audioLanguage = value }
        fun updateSubtitleLanguage(value: String?) { subtitleLanguage = value }
        fun updateFastForwardDuration(value: Duration) { fastForwardDuration = value }
        fun updateFastRewindDuration(value: Duration) { fastRewindDuration = value }
        fun updateBufferSize(value: Long?) { bufferSize = value }
        fun updateLiveTvToggle(value: Boolean) { liveTvToggle = value }
        fun updateShowBuffering(value: Boolean) { showBuffering = value }
        fun updateTunneling(value: Boolean) { tunneling = value }
        fun updateAudioPassthrough(value: Boolean) { audioPassthrough = value }
        fun updateFirstFlag(value: Boolean) = setFlag("player_first_flag", value)
        fun updateSecondFlag(value: Boolean) = setFlag("player_second_flag", value)
        fun updateThirdFlag(value: Boolean) = setFlag("player_third_flag", value)
    }

    private fun flag(key: String, default: Boolean = false) = prefs.getBoolean(key, default)

    private fun setFlag(key: String, value: Boolean) = store.backend.put(Boolean::class.javaObjectType, key, value)

    /** A switch of the settings screens, kept under [key]. */
    private inner class Flag(private val key: String, private val default: Boolean = false) : ReadWriteProperty<Any?, Boolean> {
        override fun getValue(thisRef: Any?, property: KProperty<*>) = flag(key, default)

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) = setFlag(key, value)
    }

    /** The settings screens: the tab the app opens on. */
    var miscOption: MiscOption
        get() = MiscOption.valueOf(tabKind().name)
        set(value) = store.backend.put(String::class.java, PreferenceKey.TAB_KIND, value.name)

    enum class MiscOption { Home, Live }

    /** How Back leaves the app, as the root settings list it (the home shell reads exitClickMode). */
    var exitMode: ExitMode
        get() = ExitMode.valueOf(exitClickMode.name)
        set(value) {
            exitClickMode = ClickMode.valueOf(value.name)
        }

    enum class ExitMode { SimpleClick, DoubleClick }

    var featureDisabled by Flag("feature_disabled")

    /** The DNS-over-HTTPS provider, as the root settings choose it. */
    var stringOption by this::dnsProvider

    var stringValue by this::dnsProvider

    var fillHost by this::forwardHost

    var displayMode: DisplayMode?
        get() = prefs.getString("display_mode", null)?.let(DisplayMode::parse)
        set(value) = store.backend.put(String::class.java, "display_mode", value?.format())

    var toggleK by Flag(EventKey.TOGGLE_K.name)
    var toggleM by Flag(EventKey.TOGGLE_M.name)

    var blurEnabled by this::blurBehind

    /** History is kept per kind unless switched off. */
    var liveHistoryEnabled by Flag(EventKey.LIVE_HISTORY.name, true)
    var movieHistoryEnabled by Flag(EventKey.MOVIES_HISTORY.name, true)
    var seriesHistoryEnabled by Flag(EventKey.SERIES_HISTORY.name, true)

    /** The home tab: metadata of its rows, and TMDB's top movies and series (the trending rows). */
    val homeInterface = HomeInterface()

    inner class HomeInterface {
        val owner: AppPreferences get() = this@AppPreferences

        /** The home interface's "Load metadata on home": the same setting as [loadFullDetails]. */
        var loadMetaData by this@AppPreferences.loadFullDetails::enabled

        var tmdbTopMovies by trending::enabled

        var tmdbTopSeries by features::trendingEnabled
    }

    /** What the movie and series details show. */
    val vodInterface = VodInterface()

    inner class VodInterface {
        val repository: AppPreferences get() = this@AppPreferences

        var showActors by Flag("vod_show_actors", true)
        var showRecommendations by Flag("vod_show_recommendations", true)
        var showSimilar by Flag("vod_show_similar", true)
    }

    /** The live TV screen: grid or list, hidden adult groups, tabs, the all-channels group. */
    val liveTvPreferences = LiveTvPreferences()

    inner class LiveTvPreferences {
        val keyPrefix = "live_tv_"
        val storage: AppPreferences get() = this@AppPreferences

        val isGrid: Boolean get() = flag(keyPrefix + "grid")
        val hidePass: Boolean get() = flag(keyPrefix + "hide_pass")
        val isTab: Boolean get() = flag(keyPrefix + "tab")

        /** LiveTvToggleAction stores it under this key itself. */
        var allChannel: Boolean = flag(keyPrefix + StringDecoder.decode("ScKit-fd5ad492ea86d2629b99fad1b951ced2", "ScKit-7687965a722ca59a"))

        fun updateGrid(value: Boolean) = setFlag(keyPrefix + "grid", value)
        fun updateHidePass(value: Boolean) = setFlag(keyPrefix + "hide_pass", value)
        fun updateTab(value: Boolean) = setFlag(keyPrefix + "tab", value)

        /** Channel names formatted (text.formatName) in the navigation bar; no settings row sets it. */
        var formatNames by Flag(keyPrefix + "format_names")

        /** The same, under the names the navigation bar and the channels grid read it by. */
        val display: LiveTvPreferences get() = this
        val titleEnabled: Boolean get() = formatNames
    }

    val vodPreferences = VodPreferences()

    inner class VodPreferences {
        val keyPrefix = "vod_"
        val storage: AppPreferences get() = this@AppPreferences

        /** VodToggleAction stores it under this key itself. */
        var isLive: Boolean = flag(keyPrefix + StringDecoder.decode("ScKit-7a2772533c3da83879e4fbe9c1c71668", "ScKit-68bda6e0818ecd56"))
    }

    /** Flags kept as one value (the SettingsStore name in the code). */
    data class Flags(val state: Boolean, val firstFlag: Boolean, val thirdFlag: Boolean, val fourthFlag: Boolean)

    fun get(): Flags = Flags(flag("flags_state"), flag("flags_first"), flag("flags_third"), flag("flags_fourth"))

    fun current(): Flags = get()

    fun set(value: Flags) {
        setFlag("flags_state", value.state)
        setFlag("flags_first", value.firstFlag)
        setFlag("flags_third", value.thirdFlag)
        setFlag("flags_fourth", value.fourthFlag)
    }

    fun update(value: Flags) = set(value)

    /** The position of the channel last played from the live TV navigation bar. */
    var lastChannelPosition: Int
        get() = prefs.getInt("live_last_channel_position", 0)
        set(value) = store.backend.put(Int::class.javaObjectType, "live_last_channel_position", value)

    /** The same setting, under the name the series screen reads it by. */
    val browsing = Browsing()

    inner class Browsing {
        val loadFullDetails: Boolean get() = this@AppPreferences.loadFullDetails.enabled
    }

    /** The category last shown in the live TV channels grid (its id). */
    var lastCategory: Long
        get() = prefs.getLong("live_last_category", -1L)
        set(value) = store.backend.put(Long::class.javaObjectType, "live_last_category", value)

    /** The live TV settings, under the name the channels grid reads them by. */
    val settings: LiveTvPreferences get() = liveTvPreferences

    private val defaultPanelWs = context.getString(R.string.panel_ws_url)

    /** The pairing panel's STOMP-over-WebSocket address (BoxBRSettings.Panelws). */
    var panelWs: String
        get() = prefs.getString("panel_ws", null) ?: defaultPanelWs
        set(value) = store.backend.put(String::class.java, "panel_ws", value)
}

/** A typed settings key; the EventKey and PreferenceKey classes of the settings screens are this. */
class EventKey<T>(val name: String) {
    companion object {
        val LIVE_HISTORY = EventKey<Boolean>("live_history")
        val MOVIES_HISTORY = EventKey<Boolean>("movies_history")
        val SERIES_HISTORY = EventKey<Boolean>("series_history")
        val STRING_VALUE = EventKey<String>(PreferenceKey.DNS_PROVIDER)
        val TOGGLE_K = EventKey<Boolean>("toggle_k")
        val TOGGLE_M = EventKey<Boolean>("toggle_m")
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
}

/** A display mode of the screen, as the auto-frame-rate setting keeps it. */
data class DisplayMode(val refreshRate: Float, val modeId: Int, val width: Int, val height: Int) {
    fun format(): String = "$refreshRate;$modeId;$width;$height"

    override fun toString(): String = "${width}x$height $refreshRate"

    companion object {
        fun parse(value: String): DisplayMode? = value.split(';').takeIf { it.size == 4 }?.let {
            DisplayMode(it[0].toFloat(), it[1].toInt(), it[2].toInt(), it[3].toInt())
        }
    }
}
