package settingsui

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import cloud.CloudLoginController
import com.cydarex.apks.scenes.settings.RootSettingsFragment
import com.cydarex.apks.scenes.settings.SignOutLoader
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * The sign-out dialog's OK, set once the dialog shows: it signs out, then SignOutLoader leaves a
 * cloud playlist for a local one and closes the dialog. [running] keeps the sign-out under way, so
 * a second press starts none.
 */
internal class DialogShowListener(
    private val running: Ref.ObjectRef<Job?>,
    private val fragment: RootSettingsFragment,
    private val controller: Lazy<CloudLoginController>,
) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            if (running.element?.isActive == true) return@setOnClickListener
            running.element = fragment.lifecycleScope.launch {
                controller.value.signOut()
                SignOutLoader(dialog)()
            }
        }
    }
}
