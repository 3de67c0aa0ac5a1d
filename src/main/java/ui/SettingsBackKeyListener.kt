package ui

import android.content.DialogInterface
import android.view.KeyEvent
import androidx.navigation.fragment.NavHostFragment
import com.cydarex.apks.scenes.settings.SettingsFragment
import com.smartplay.nextv.R
import grid.GridSettingsFragment

/**
 * Back in the settings dialog: the screen shown saves first when it has changes, else the
 * settings go back one screen, and from the root screen the dialog closes.
 */
class SettingsBackKeyListener(private val fragment: SettingsFragment) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.action != KeyEvent.ACTION_UP) return keyCode == KeyEvent.KEYCODE_BACK
        val host = fragment.childFragmentManager.findFragmentById(R.id.navigationFragment) as? NavHostFragment
        val screen = host?.childFragmentManager?.primaryNavigationFragment as? GridSettingsFragment
        if (screen?.onBackPressed() == true) return true
        if (host?.navController?.popBackStack() != true) fragment.dismiss()
        return true
    }
}
