/*
 * Robolectric tests of the cloud account: each launches the app with AppStart and seeds playlists
 * into the CategoryRepository. They then drive the UI with D-pad presses and clicks and check the
 * screens, dialogs, AccountRepository's current account and AppState's selected playlist. The
 * start, screen and signIn helpers are shared by all tests, and waits go through AppStart.waitFor
 * and idle. After each test the Firebase session is signed out and the app closed, so the next
 * test starts signed out.
 */
package com.cydarex.apks

import account.AccountRepository
import android.content.DialogInterface
import android.view.KeyEvent
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.appcompat.app.AlertDialog
import com.cydarex.apks.AppStart.press
import com.cydarex.apks.scenes.settings.RootSettingsFragment
import com.cydarex.apks.scenes.settings.SettingsFragment
import com.cydarex.apks.scenes.settings.SettingsHostFragment
import com.cydarex.apks.scenes.settings.SettingsItem
import com.cydarex.apks.scenes.settings.SignOutLoader
import com.cydarex.apks.scenes.tabs.HomeFragment
import com.cydarex.apks.scenes.tabs.fragments.AuthFragment
import com.cydarex.apks.scenes.tabs.fragments.UserPassFragment
import com.google.firebase.auth.FirebaseAuth
import com.smartplay.nextv.R
import injection.Injector
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import state.AppState
import yg.CategoryEntity
import yg.CategoryType

/** The cloud account (J21): sign-in from the home menu's Account entry, sign-out from the settings' account row. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * Set by start, which every test calls first.
     */
    private lateinit var activity: LegacyActivity
    /**
     * These are looked up lazily, and in every test their first use comes after start has launched
     * the app.
     */
    private val accounts: AccountRepository by lazy { val a: AccountRepository by Injector.di.instance(); a }
    private val appState: AppState by lazy { val s: AppState by Injector.di.instance(); s }
    /**
     * local keeps the default Standard type, while cloud is Extended; the sign-out cases tell them
     * apart by this.
     */
    private val local = CategoryEntity(1, "alpha")
    private val cloud = CategoryEntity(2, "bravo", CategoryType.Extended)

    @After
    fun close() {
        // Without this the Firebase session of one test would carry into the next.
        FirebaseAuth.getInstance().signOut()
        AppStart.close()
    }

    @Test
    fun signInAfterAWrongPasswordThenSignOutReturnsToALocalPlaylist() {
        start(local, cloud)
        appState.selectedItem.value = cloud
        // Six presses down from the launch focus, then Enter, are expected to open AuthFragment,
        // as the wait below checks.
        repeat(6) { activity.press(KeyEvent.KEYCODE_DPAD_DOWN) }
        activity.press(KeyEvent.KEYCODE_ENTER)
        AppStart.waitFor(10) { screen() is AuthFragment }
        (screen() as AuthFragment).binding!!.bUserPass.performClick()
        AppStart.idle(1_000)
        // Input fields are identified by their hint and the button by its text.
        assertEquals(listOf("E-mail", "Password", "Sign in"), listOf(R.id.etEmail, R.id.etPassword, R.id.bSignIn).map {
            screen()!!.requireView().findViewById<TextView>(it).run { if (this is EditText) hint else text }.toString()
        })

        // A wrong password is refused with the sign-in's message; the right one signs in and goes home.
        signIn("ada@nextv.test", "wrong")
        // The refused sign-in shows a dialog instead of leaving the screen.
        AppStart.waitFor(10) { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("An error occurred: The password is invalid.", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        // A failed sign-in must leave no current account.
        assertEquals(null, accounts.getCurrent())
        ShadowDialog.getLatestDialog().dismiss()
        signIn("ada@nextv.test", "ada-pass")
        AppStart.waitFor(10) { screen() is HomeFragment }
        // This checks both the id and the display name of the account now signed in.
        assertEquals("u-ada-0001" to "Ada", accounts.getCurrent()?.let { it.id to it.name })

        // Sign-out, from the settings: the account's row asks first. Cancel keeps the account; OK signs out, the
        // row goes and the cloud playlist gives way to the local one.
        activity.press(KeyEvent.KEYCODE_DPAD_UP)
        // One press up from home, then Enter, is expected to open the settings, which the lookup
        // below relies on.
        activity.press(KeyEvent.KEYCODE_ENTER)
        AppStart.idle(1_000)
        // This walks the nested fragment managers: settings, then its host, then the root list
        // shown in it.
        val settings = activity.navHostFragment.childFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        val host = settings.childFragmentManager.findFragmentById(R.id.navigationFragment) as SettingsHostFragment
        val root = host.childFragmentManager.primaryNavigationFragment as RootSettingsFragment
        fun rows() = root.objectAdapter.unmodifiableList<SettingsItem>().map { it.title }
        fun askSignOut(): AlertDialog {
            // The account row may appear only after the account is loaded, hence the wait before
            // clicking it.
            AppStart.waitFor(10) { root.binding!!.settingsGrid.children.any { (it as TextView).text == "Ada" } }
            root.binding!!.settingsGrid.children.first { (it as TextView).text == "Ada" }.performClick()
            AppStart.idle(500)
            return ShadowDialog.getLatestDialog() as AlertDialog
        }
        val cancelled = askSignOut()
        // The account header and the account name head the settings rows.
        assertEquals(listOf("My NexTV account", "Ada"), rows().take(2))
        cancelled.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        AppStart.idle(500)
        // Cancel closes the dialog and the account remains.
        assertEquals(false to "Ada", cancelled.isShowing to accounts.getCurrent()?.name)
        val dialog = askSignOut()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The row disappears only once the sign-out has run, so the test waits for both
        // conditions.
        AppStart.waitFor(10) { !dialog.isShowing && "Ada" !in rows() }
        // The cloud playlist was selected, so sign-out switches the selection to the local one.
        assertEquals(null to local, accounts.getCurrent() to appState.selectedItem.value)
        assertEquals(false, "Ada" in rows())
    }

    /** Google's, Nextroom's and 3u's sign-in can't be had here: their buttons sign nobody in and the sign-in screen stays. */
    @Test
    fun theOtherProvidersButtonsSignNobodyIn() {
        start(local)
        repeat(6) { activity.press(KeyEvent.KEYCODE_DPAD_DOWN) }
        activity.press(KeyEvent.KEYCODE_ENTER)
        AppStart.waitFor(10) { screen() is AuthFragment }
        // Each choice says what it is.
        assertEquals(
            listOf("Back", "Sign in with Google", "Sign in with Nextroom", "Sign in with 3u", "Sign in with e-mail and password"),
            listOf(R.id.bBackLogin, R.id.bGooglePlay, R.id.bNextroomLogin, R.id.b3uSimple, R.id.bUserPass).map { screen()!!.requireView().findViewById<TextView>(it).text.toString() },
        )
        // After each provider button the screen must stay AuthFragment with no account signed in.
        for (button in listOf(R.id.bGooglePlay, R.id.bNextroomLogin, R.id.b3uSimple)) {
            screen()!!.requireView().findViewById<android.view.View>(button).performClick()
            AppStart.idle(1_000)
            assertEquals(AuthFragment::class to null, screen()!!::class to accounts.getCurrent())
        }
    }

    /** The name falls back to the e-mail; the sign-out moves only off a cloud playlist, to none without a local one. */
    @Test
    fun accountNameAndSignOutFallback() {
        start(cloud)
        FirebaseAuth.getInstance().signInWithEmailAndPassword("bob@nextv.test", "bob-pass")
        assertEquals("bob@nextv.test", accounts.getCurrent()?.name)
        // Pairs of selection before and after sign-out. None stays none and local stays local.
        // Cloud becomes null because only the cloud playlist was seeded here.
        for ((current, after) in listOf(null to null, local to local, cloud to null)) {
            appState.selectedItem.value = current
            val dialog = AlertDialog.Builder(activity).create().also { it.show() }
            // SignOutLoader is run directly; each case also checks that it closed the dialog.
            runBlocking { SignOutLoader(dialog)() }
            assertEquals(after to false, appState.selectedItem.value to dialog.isShowing)
        }
    }

    /**
     * Playlists are written to the repository after the activity has launched.
     */
    private fun start(vararg playlists: CategoryEntity) {
        activity = AppStart.launch().get()
        val repository: ah.CategoryRepository by Injector.di.instance()
        playlists.forEach(repository::update)
    }

    /**
     * This is null when no fragment is the nav host's primary one.
     */
    private fun screen() = activity.navHostFragment.childFragmentManager.primaryNavigationFragment

    /**
     * Only fills the form and submits it; callers wait for the outcome themselves.
     */
    private fun signIn(email: String, password: String) {
        val view = screen()!!.requireView()
        view.findViewById<EditText>(R.id.etEmail).setText(email)
        view.findViewById<EditText>(R.id.etPassword).setText(password)
        view.findViewById<android.view.View>(R.id.bSignIn).performClick()
        AppStart.idle(1_000)
    }
}
