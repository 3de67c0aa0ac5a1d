package gh

import android.content.Context
import android.content.SharedPreferences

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
}

object PreferenceKey {
    const val SELECTED_ITEM_ID = "selected_item_id"
    const val WORK_MIGRATED = "work_migrated"
    const val EXIT_CLICK_MODE = "exit_click_mode"
    const val TAB_KIND = "tab_kind"
}
