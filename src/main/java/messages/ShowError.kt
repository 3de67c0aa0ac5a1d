/*
 * Opens an information dialog that shows the throwable's message inside a formatted string, with
 * an OK button that only closes it.
 */
package messages

import android.app.Activity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.smartplay.nextv.R

/** Shows [error]'s message in the information dialog. */
fun Activity.showError(error: () -> Throwable) {
    MaterialAlertDialogBuilder(this).setTitle(R.string.information)
        .setMessage(getString(R.string.an_error_occured, error().message))
        .setPositiveButton(R.string.ok, null).show()
}
