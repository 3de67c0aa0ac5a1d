/*
 * Robolectric tests of the offers screen under settings, with purchases answered by BillingStore.
 * The first test goes to settings with the remote keys, then jumps the settings host's own nav
 * controller straight to the offers destination, reads the rows in adapter order and clicks the
 * first one twice: once while the store grants nothing, expecting an error dialog, then after
 * BillingStore.grant, expecting a return to the root settings and premium turned on. The second
 * test calls PurchaseErrorHandler directly. BillingStore is shared global state, so the @After
 * reset must run between tests.
 */
package com.cydarex.apks

import android.view.KeyEvent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.navigation.fragment.FragmentNavigator
import billing.BillingStore
import com.cydarex.apks.AppStart.press
import com.cydarex.apks.scenes.settings.OffersFragment
import com.cydarex.apks.scenes.settings.RootSettingsFragment
import com.cydarex.apks.scenes.settings.SettingsFragment
import com.cydarex.apks.scenes.settings.SettingsHostFragment
import com.cydarex.apks.utils.premium.PremiumResolverAdapter
import com.cydarex.apks.utils.premium.PurchaseErrorHandler
import com.cydarex.apks.utils.premium.PurchaseException
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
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
import kotlin.coroutines.suspendCoroutine

/** NexTV Plus (J27): the offers screen of the settings, on the billing stand-in, which answers unpaid. */
@RunWith(RobolectricTestRunner::class)
class OffersTest {
    /**
     * Set by each test before any use; lateinit, so reading it first throws.
     */
    private lateinit var activity: LegacyActivity

    /**
     * Resetting the store after each test keeps a grant from one test out of the next one.
     */
    @After
    fun close() {
        BillingStore.reset()
        AppStart.close()
    }

    /** The offers screen opens at its graph destination: the rows' routes to it are hidden (see SettingsTest). */
    @Test
    fun theOffersAreListedAndAPurchaseEndsUnpaid() {
        activity = AppStart.launch().get()
        // single() below fails unless these five Downs and the Enter open exactly one
        // SettingsFragment.
        repeat(5) { activity.press(KeyEvent.KEYCODE_DPAD_DOWN) }
        activity.press(KeyEvent.KEYCODE_ENTER)
        AppStart.idle(1_000)
        val settings = activity.navHostFragment.childFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        val host = settings.childFragmentManager.findFragmentById(R.id.navigationFragment) as SettingsHostFragment
        // Picks the only fragment destination of the graph whose class is OffersFragment; single()
        // throws if there are none or several.
        host.navController.navigate(host.navController.graph.single { (it as? FragmentNavigator.Destination)?.className == OffersFragment::class.java.name }.id)
        AppStart.idle(1_000)
        // Each rows() call idles 300 ms, so this loop also gives the adapter time to fill.
        AppStart.waitFor(10) { rows(host).isNotEmpty() }
        assertEquals(
            listOf("NexTV Plus, a month: Every feature, renewed each month", "NexTV Plus for life: Every feature, paid once"),
            rows(host).map { it.text.toString() },
        )

        // The store answers unpaid: no entitlement, so the purchase fails with the code's (hidden) message.
        rows(host)[0].performClick()
        AppStart.waitFor(10) { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        // Compared exactly, prefix included.
        assertEquals(
            "An error occurred: ScKit-5c67cd9a948f01dc68e6fdc91cfd5193",
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString(),
        )
        // A failed purchase leaves the offers screen where it was.
        assertEquals(OffersFragment::class, host.childFragmentManager.primaryNavigationFragment!!::class)
        assertEquals(false, premium().isPremium())

        // Once the store grants the entitlement (a test's own call), the purchase is paid and the screen closes.
        BillingStore.grant("nextv_plus_monthly")
        // The failure dialog is closed before the second click.
        ShadowDialog.getLatestDialog().dismiss()
        rows(host)[0].performClick()
        // A paid purchase leaves the offers screen, and the root settings become the primary
        // fragment.
        AppStart.waitFor(10) { host.childFragmentManager.primaryNavigationFragment is RootSettingsFragment }
        assertEquals(RootSettingsFragment::class, host.childFragmentManager.primaryNavigationFragment!!::class)
        assertEquals(true, premium().isPremium())
    }

    /** A store error fails the purchase: as cancelled by the user when the store says so, else as unknown. */
    @Test
    fun storeErrorsAreCancelledOrUnknown() {
        activity = AppStart.launch().get()
        // Each pair maps the cancelled flag to the reason it must produce.
        for ((cancelled, reason) in listOf(true to PurchaseException.Reason.UserCanceled, false to PurchaseException.Reason.Unknown)) {
            val error = PurchasesError(PurchasesErrorCode.StoreProblemError, "store")
            // suspendCoroutine passes its continuation to the handler, and the handler's call
            // resumes it with the failure, which runCatching then catches. If it resumed with a
            // value, exceptionOrNull would give null and the cast would throw.
            val failure = runCatching { runBlocking { suspendCoroutine { PurchaseErrorHandler(it)(error, cancelled) } } }.exceptionOrNull() as PurchaseException
            // The message carries the store error's toString.
            assertEquals(reason to error.toString(), failure.reason to failure.message)
        }
    }

    /**
     * Looked up from the injector on each call, so it reads whatever instance the app currently
     * has bound.
     */
    private fun premium(): PremiumResolverAdapter {
        val engine: PremiumResolverAdapter by Injector.di.instance()
        return engine
    }

    /**
     * The cast throws if the primary fragment is not OffersFragment.
     */
    private fun rows(host: SettingsHostFragment): List<TextView> {
        val grid = (host.childFragmentManager.primaryNavigationFragment as OffersFragment).binding!!.settingsGrid
        AppStart.idle(300)
        // Children are sorted by adapter position because the order of child views need not match
        // the list order.
        return grid.children.map { it as TextView }.sortedBy { grid.getChildAdapterPosition(it) }.toList()
    }
}
