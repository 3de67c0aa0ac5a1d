package settingsmodel

import androidx.lifecycle.ViewModel
import com.cydarex.apks.utils.getDisplayTitle
import com.smartplay.nextv.R
import injection.inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import state.AppState
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/**
 * The settings dialog's header and title: the current playlist's name, the expiry date of its
 * account and the avatar; the title of the settings screen shown.
 */
class SettingsViewModel : ViewModel() {
    private val appState: AppState by inject()

    val title = MutableStateFlow("")

    val accountName: Flow<String> = appState.selectedItem.map { playlist -> playlist?.let(::getDisplayTitle).orEmpty() }

    /** The expiry date of the account (epoch milliseconds, as the playlist details show it). */
    val expireDate: Flow<String> = appState.selectedItem.map { playlist ->
        playlist?.account?.user?.expirationDate?.let {
            DateTimeFormatter.ISO_LOCAL_DATE.format(LocalDateTime.ofEpochSecond(it / 1000, 0, ZoneOffset.UTC))
        }.orEmpty()
    }

    val avatar: Flow<Int> = MutableStateFlow(R.drawable.ic_email)
}
