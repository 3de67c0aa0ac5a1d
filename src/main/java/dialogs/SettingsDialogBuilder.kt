package dialogs

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** The settings' dialogs: a Material alert dialog in the given theme (0: the app's). */
class SettingsDialogBuilder(context: Context, theme: Int) : MaterialAlertDialogBuilder(context, theme) {
    /** The dialog's texts, as the information dialogs set their message. */
    val params = Params()

    inner class Params {
        var message: CharSequence? = null
            set(value) {
                field = value
                setMessage(value)
            }
    }
}
