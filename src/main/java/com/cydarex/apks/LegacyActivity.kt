/*
 * Runs the launcher activity: a Compose navigation graph opens on the splash, and its Home and
 * Live destinations install a fragment navigation graph into a NavHostFragment that sits under the
 * Compose content. onCreate builds the fragment container, reuses or creates the nav host, sets
 * the Compose content, slides the container beneath it and commits the host as primary navigation
 * fragment, then starts three coroutines on the lifecycle scope. showFragments assigns a new graph
 * each time it is called, so the fragment back stack restarts at the given destination. Key events
 * reach the shown fragment before normal dispatch, and openLastChannel navigates that graph to the
 * most recent channel.
 */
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
import androidx.navigation.NavController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.dialog
import androidx.navigation.fragment.fragment
import com.cydarex.apks.scenes.vod_details.VodDetailsFragment
import com.cydarex.apks.scenes.actor.ActorFragment
import com.cydarex.apks.quick_actions.VodQuickActionsFragment
import com.cydarex.apks.scenes.vod_details.fragments.EpisodeQuickActionsFragment
import c7.CredentialsFragment
import com.cydarex.apks.scenes.create_profile.fragments.FiltersFragment
import com.cydarex.apks.scenes.tabs.fragments.PlaylistsFragment
import com.cydarex.apks.scenes.settings.SettingsFragment
import com.cydarex.apks.scenes.splash.SplashScreenView
import com.cydarex.apks.scenes.tabs.HomeFragment
import com.cydarex.apks.scenes.catchup.CatchupFragment
import com.cydarex.apks.scenes.tabs.fragments.AuthFragment
import com.cydarex.apks.scenes.tabs.fragments.GoLogin
import com.cydarex.apks.scenes.tabs.fragments.UserPassFragment
import com.cydarex.apks.scenes.vod_player.VodPlayerFragment
import com.cydarex.apks.scenes.live_tv.fragments.LiveTvFragment
import com.cydarex.apks.scenes.live_tv.fragments.EpgDetailsFragment
import com.cydarex.apks.scenes.live_tv.fragments.EpgFragment
import com.smartplay.nextv.R
import kotlinx.coroutines.launch
import ch.PageRange
import fr.selleren.domain.resolvers.ChannelResolver
import injection.inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.cydarex.apks.utils.AppUpdater
import flavor.FlavorSource
import injection.Injector
import kotlinx.coroutines.Job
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

    /**
     * Assigned in onCreate before anything reads it; the Compose callbacks and dispatchKeyEvent
     * all come after that.
     */
    lateinit var navHostFragment: NavHostFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The id must be the one that findFragmentById and replace use below, or the transaction
        // would find no container.
        val fragments = FragmentContainerView(this).apply { id = R.id.navHostFragment }
        // After recreation the fragment manager has already restored the old host under this id,
        // so it is reused rather than a second one being created.
        navHostFragment = supportFragmentManager.findFragmentById(R.id.navHostFragment) as? NavHostFragment
            ?: NavHostFragment()
        setContent {
            val navController = rememberNavController()
            NavHost(navController, startDestination = Route.Splash.path) {
                composable(Route.Splash.path) { SplashScreenView(this@LegacyActivity, navController) }
                // LaunchedEffect(Unit) runs once each time this destination enters the
                // composition, so returning to Home rebuilds the fragment graph from its start.
                composable(Route.Home.path) { LaunchedEffect(Unit) { showFragments(FragmentActions.Home) } }
                // This destination matches the path that a Live route built with these arguments
                // yields; showLastChannel ignores the values themselves.
                composable(Route.Live(true, null, null, null).path) { LaunchedEffect(Unit) { showLastChannel() } }
            }
        }
        // The fragments lie under the Compose content, which is transparent past the splash.
        (findViewById<FrameLayout>(android.R.id.content)).addView(fragments, 0)
        // A restored host is already added; replacing it again would discard its restored back
        // stack.
        if (!navHostFragment.isAdded) {
            // The primary navigation fragment, as a default nav host is: the system Back reaches its back stack.
            supportFragmentManager.beginTransaction().replace(R.id.navHostFragment, navHostFragment)
                .setPrimaryNavigationFragment(navHostFragment).commitNow()
        }
        // The cast holds only while the manifest names NexTvApplication as the application class,
        // else it throws ClassCastException.
        val app = application as NexTvApplication
        // All three jobs belong to lifecycleScope, so they are cancelled when the activity is
        // destroyed.
        lifecycleScope.launch { collectSession(app) }
        lifecycleScope.launch { observeWindowColor(null) }
        // The check runs off the main thread; its Job is kept in updateCheck.
        updateCheck = lifecycleScope.launch(Dispatchers.IO) { checkForUpdate() }
    }

    /** The running update check, started with the activity. */
    lateinit var updateCheck: Job

    /**
     * The update check: a release newer than this build is downloaded and handed to the
     * package installer. The releases' addresses are hidden, so under the strings stand-in the
     * check ends at the first request, with the failure logged.
     */
    private suspend fun checkForUpdate() {
        val updater: AppUpdater by Injector.di.instance()
        val build: FlavorSource by Injector.di.instance()
        // getOrElse returns from checkForUpdate itself, so a failed request logs and ends the
        // check with no download.
        val update = updater.fetchUpdate().getOrElse { return AppLogger.error("update check", it) }
        // An update whose version equals or precedes this build's stops here; only a strictly
        // newer one is downloaded.
        if (update.version <= build.version) return
        val file = updater.download(update).getOrElse { return AppLogger.error("update download", it) }
        // Back on the main thread, since install receives the activity as its context.
        withContext(Dispatchers.Main) { updater.install(this@LegacyActivity, file) }
    }

    /**
     * Assigning graph clears the controller's back stack and opens start.route, so any screens
     * already stacked are dropped.
     */
    private fun showFragments(start: FragmentActions) {
        val navController = navHostFragment.navController
        // Each argument's NavType must match what the route pattern carries, or navigating to that
        // route fails to parse the value.
        navController.graph = navController.createGraph(startDestination = start.route) {
            fragment<HomeFragment>(FragmentActions.Home.route)
            dialog<PlaylistsFragment>(FragmentActions.Playlists.route)
            dialog<SettingsFragment>(FragmentActions.Settings.route)
            fragment<CredentialsFragment>(Screen.NewPlaylist.route)
            fragment<DownloadFragment>(FragmentActions.Loading.ROUTE) {
                argument(FragmentActions.Loading.FORCE_REFRESH) { type = NavType.BoolType }
            }
            fragment<FiltersFragment>(FragmentActions.FilterArgs.ROUTE) {
                // EnumType parses the route text as a constant name of Category.CategoryKey; any
                // other text fails.
                argument(FragmentActions.FilterArgs.KEY) { type = NavType.EnumType(Category.CategoryKey::class.java) }
                argument(FragmentActions.FilterArgs.NAME) { type = NavType.StringType }
                argument(FragmentActions.FilterArgs.SELECTED) { type = NavType.BoolType }
            }
            // The live TV player, on the channel.
            fragment<LiveTvFragment>(FragmentActions.OpenChannel.ROUTE) {
                // TO_INFO, CHANNEL_ID, CHANNEL_NUMBER and CATEGORY_ID are the four values
                // FragmentActions.OpenChannel receives, as in openLastChannel.
                argument(FragmentActions.OpenChannel.TO_INFO) { type = NavType.BoolType }
                argument(FragmentActions.OpenChannel.CHANNEL_ID) { type = NavType.LongType }
                argument(FragmentActions.OpenChannel.CHANNEL_NUMBER) { type = NavType.LongType }
                argument(FragmentActions.OpenChannel.CATEGORY_ID) { type = NavType.LongType }
            }
            dialog<EpgFragment>(FragmentActions.EpgArgs.ROUTE) {
                argument(FragmentActions.EpgArgs.CHANNEL_ID) { type = NavType.LongType }
            }
            fragment<VodPlayerFragment>(FragmentActions.VodPlayer.ROUTE) {
                argument(FragmentActions.VodPlayer.TYPE) { type = NavType.EnumType(Category.CategoryKey::class.java) }
                argument(FragmentActions.VodPlayer.ID) { type = NavType.LongType }
                argument(FragmentActions.VodPlayer.RESUMABLE) { type = NavType.BoolType }
            }
            fragment<VodDetailsFragment>(FragmentActions.VodDetails.ROUTE) {
                argument(FragmentActions.VodDetails.TYPE) { type = NavType.EnumType(Category.CategoryKey::class.java) }
                argument(FragmentActions.VodDetails.ID) { type = NavType.LongType }
            }
            fragment<ActorFragment>(FragmentActions.ActorId.path) {
                argument(FragmentActions.ActorId.ID) { type = NavType.LongType }
            }
            dialog<EpisodeQuickActionsFragment>(FragmentActions.EpisodeQuickActions.ROUTE) {
                argument(FragmentActions.EpisodeQuickActions.ID) { type = NavType.LongType }
            }
            dialog<VodQuickActionsFragment>(FragmentActions.ItemOptions.ROUTE) {
                argument(FragmentActions.ItemOptions.ID) { type = NavType.LongType }
                argument(FragmentActions.ItemOptions.TYPE) { type = NavType.EnumType(Category.CategoryKey::class.java) }
            }
            dialog<EpgDetailsFragment>(FragmentActions.EpgDetails.route)
            fragment<CatchupFragment>(Screen.Catchup.ROUTE) {
                argument(Screen.Catchup.CHANNEL_ID) { type = NavType.LongType }
            }
            // Channel groups: the groups dialog of a channel, a message, a group's screen, the pick of several channels.
            dialog<com.cydarex.apks.scenes.live_tv.fragments.GroupsDialog>(FragmentActions.ChannelId.ROUTE) {
                argument(FragmentActions.ChannelId.ID) { type = NavType.LongType }
            }
            dialog<com.cydarex.apks.scenes.live_tv.fragments.ErrorMessageDialog>(FragmentActions.ErrorMessage.ROUTE) {
                argument(FragmentActions.ErrorMessage.MESSAGE) { type = NavType.IntType }
            }
            fragment<com.cydarex.apks.scenes.live_tv.fragments.GroupDetailsFragment>(FragmentActions.GroupDetails.ROUTE) {
                argument(FragmentActions.GroupDetails.KEY) { type = NavType.StringType }
                argument(FragmentActions.GroupDetails.TYPE) {
                    type = NavType.EnumType(com.cydarex.apks.scenes.live_tv.fragments.GroupDetailsFragment.Type::class.java)
                }
            }
            fragment<com.cydarex.apks.scenes.live_tv.fragments.add_multiple_channels.MultipleChannelSelectionFragment>(
                FragmentActions.MultipleChannelSelection.ROUTE
            ) { argument(FragmentActions.MultipleChannelSelection.KEY) { type = NavType.StringType } }
            fragment<AuthFragment>(FragmentActions.Auth.route)
            fragment<UserPassFragment>(GoLogin.USER_PASS)
            // Google's, Nextroom's and 3u's sign-in: a stand-in that signs nobody in (stubs/signin).
            fragment<signin.ProviderSignInFragment>(GoLogin.actionAuthFragmentToGoogleLoginFragment())
            fragment<signin.ProviderSignInFragment>(GoLogin.actionAuthFragmentToNextroomLoginFragment())
            fragment<signin.ProviderSignInFragment>(GoLogin.actionAuthFragmentToRedditFragment())
            dialog<com.cydarex.apks.scenes.catchup.EpgQuickActionsFragment>(FragmentActions.EpgQuickActions.ROUTE) {
                argument(FragmentActions.EpgQuickActions.CHANNEL_ID) { type = NavType.LongType }
            }
        }
    }

    /** The start on the Live tab: the home shell, and over it the channel watched last, if any. */
    private suspend fun showLastChannel() {
        // The graph must be set before navigate, which throws when the controller has no graph.
        showFragments(FragmentActions.Home)
        openLastChannel(navHostFragment.navController)
    }

    /** The route that an intent asks to open at start (a nextv://<route> link), or null. */
    fun getStartRoute(intent: Intent?): Route? = when (intent?.data?.host) {
        Route.Home.path -> Route.Home
        else -> null
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the activity's intent, so later reads of intent see this one and not the
        // launching one.
        setIntent(intent)
        // Only the Home route leads to navigation; any other intent is kept but does nothing.
        if (getStartRoute(intent) == Route.Home) onNewIntentNavigation(this, FragmentActions.Home)
    }

    /** Keys go first to the shown screen when it listens for them (the home shell does). */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // NavHostFragment marks its current destination as primary navigation fragment, so this is
        // the screen on top of the fragment graph.
        val screen = navHostFragment.childFragmentManager.primaryNavigationFragment
        // Down and up events both pass; the event is consumed only when onKey returns true,
        // otherwise normal dispatch runs.
        if (screen is View.OnKeyListener && screen.onKey(screen.view, event.keyCode, event)) return true
        return super.dispatchKeyEvent(event)
    }
}

/** Opens the live TV player on the channel watched last; nothing when none was. */
suspend fun openLastChannel(navController: NavController) {
    val channels: ChannelResolver by inject()
    // A one-item page from offset 0 holds just the most recent channel; an empty page ends the
    // function.
    val last = withContext(Dispatchers.IO) { channels.findRecentlyWatched(PageRange(0L, 1L)).firstOrNull() } ?: return
    // withContext returns to the caller's dispatcher, so navigate runs where openLastChannel was
    // called.
    navController.navigate(FragmentActions.OpenChannel(false, last.id, last.trackNumber, null).route)
}
