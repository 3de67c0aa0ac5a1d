package com.cydarex.apks

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.LaunchedEffect
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.dialog
import androidx.navigation.fragment.fragment
import c7.ItemContent
import com.cydarex.apks.scenes.create_profile.fragments.FiltersFragment
import com.cydarex.apks.scenes.tabs.fragments.PlaylistsFragment
import com.cydarex.apks.scenes.settings.SettingsFragment
import com.cydarex.apks.scenes.splash.SplashScreenView
import com.cydarex.apks.scenes.tabs.HomeFragment
import com.cydarex.apks.scenes.vod_player.VodPlayerFragment
import com.smartplay.nextv.R
import kotlinx.coroutines.launch
import com.cydarex.apks.utils.LegacyImporter
import flavor.FlavorSource
import injection.Injector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import logging.AppLogger
import org.kodein.di.instance
import navigation.Route
import ui.DownloadFragment
import x6.FragmentActions
import x6.Screen
import yg.Category

/**
 * The launcher activity: a Compose NavHost that starts on the splash, over the fragment host of
 * the home shell and its screens.
 */
class LegacyActivity : AppCompatActivity() {

    lateinit var navHostFragment: NavHostFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragments = FragmentContainerView(this).apply { id = R.id.navHostFragment }
        navHostFragment = supportFragmentManager.findFragmentById(R.id.navHostFragment) as? NavHostFragment
            ?: NavHostFragment()
        setContent {
            val navController = rememberNavController()
            NavHost(navController, startDestination = Route.Splash.path) {
                composable(Route.Splash.path) { SplashScreenView(this@LegacyActivity, navController) }
                composable(Route.Home.path) { LaunchedEffect(Unit) { showFragments(FragmentActions.Home) } }
            }
        }
        // The fragments lie under the Compose content, which is transparent past the splash.
        (findViewById<FrameLayout>(android.R.id.content)).addView(fragments, 0)
        if (!navHostFragment.isAdded) {
            supportFragmentManager.beginTransaction().replace(R.id.navHostFragment, navHostFragment).commitNow()
        }
        val app = application as NexTvApplication
        lifecycleScope.launch { collectSession(app) }
        lifecycleScope.launch { observeWindowColor(null) }
        updateCheck = lifecycleScope.launch(Dispatchers.IO) { checkForUpdate() }
    }

    /** The running update check, started with the activity. */
    lateinit var updateCheck: Job

    /**
     * The update check (J31): a release newer than this build is downloaded and handed to the
     * package installer. The releases' addresses are hidden, so under the strings stand-in the
     * check ends at the first request, with the failure logged.
     */
    private suspend fun checkForUpdate() {
        val importer: LegacyImporter by Injector.di.instance()
        val build: FlavorSource by Injector.di.instance()
        val update = importer.fetchItems().getOrElse { return AppLogger.error("update check", it) }
        if (update.version <= build.version) return
        val file = importer.encodeRequest(update).getOrElse { return AppLogger.error("update download", it) }
        withContext(Dispatchers.Main) { importer.importFile(this@LegacyActivity, file) }
    }

    private fun showFragments(start: FragmentActions) {
        val navController = navHostFragment.navController
        navController.graph = navController.createGraph(startDestination = start.route) {
            fragment<HomeFragment>(FragmentActions.Home.route)
            dialog<PlaylistsFragment>(FragmentActions.Playlists.route)
            dialog<SettingsFragment>(FragmentActions.Settings.route)
            fragment<ItemContent>(Screen.NewPlaylist.route)
            fragment<DownloadFragment>(FragmentActions.Loading.ROUTE) {
                argument(FragmentActions.Loading.FORCE_REFRESH) { type = NavType.BoolType }
            }
            fragment<FiltersFragment>(FragmentActions.FilterArgs.ROUTE) {
                argument(FragmentActions.FilterArgs.KEY) { type = NavType.EnumType(Category.CategoryKey::class.java) }
                argument(FragmentActions.FilterArgs.NAME) { type = NavType.StringType }
                argument(FragmentActions.FilterArgs.SELECTED) { type = NavType.BoolType }
            }
            // Waits for LiveTvFragment (the live TV player, a later issue): until then a channel
            // opens this empty screen, which Back leaves.
            fragment<Fragment>(FragmentActions.OpenChannel.ROUTE) {
                argument(FragmentActions.OpenChannel.TO_INFO) { type = NavType.BoolType }
                argument(FragmentActions.OpenChannel.CHANNEL_ID) { type = NavType.LongType }
                argument(FragmentActions.OpenChannel.CHANNEL_NUMBER) { type = NavType.LongType }
                argument(FragmentActions.OpenChannel.CATEGORY_ID) { type = NavType.LongType }
            }
            fragment<VodPlayerFragment>(FragmentActions.VodPlayer.ROUTE) {
                argument(FragmentActions.VodPlayer.TYPE) { type = NavType.EnumType(Category.CategoryKey::class.java) }
                argument(FragmentActions.VodPlayer.ID) { type = NavType.LongType }
                argument(FragmentActions.VodPlayer.RESUMABLE) { type = NavType.BoolType }
            }
        }
    }

    /** The route that an intent asks to open at start (a nextv://<route> link), or null. */
    fun getStartRoute(intent: Intent?): Route? = when (intent?.data?.host) {
        Route.Home.path -> Route.Home
        else -> null
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (getStartRoute(intent) == Route.Home) onNewIntentNavigation(this, FragmentActions.Home)
    }

    /** Keys go first to the shown screen when it listens for them (the home shell does). */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val screen = navHostFragment.childFragmentManager.primaryNavigationFragment
        if (screen is View.OnKeyListener && screen.onKey(screen.view, event.keyCode, event)) return true
        return super.dispatchKeyEvent(event)
    }
}
