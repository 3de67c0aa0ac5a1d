package unnamed

import gh.AppPreferences
import injection.Injector
import org.kodein.di.direct
import org.kodein.di.instance

/** The pairing panel's settings. */
object BoxBRSettings {
    /** The panel's STOMP-over-WebSocket address, a setting (AppPreferences.panelWs). */
    val Panelws: String get() = Injector.di.direct.instance<AppPreferences>().panelWs
}
