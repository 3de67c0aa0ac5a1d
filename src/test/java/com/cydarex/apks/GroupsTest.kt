/*
 * Tests channel groups and favourites through the live TV screens. openPlayer launches the app,
 * makes playlist 1 the selected item and opens Alpha News 24's player. go() navigates by route and
 * then idles; screen<T>() finds the newest fragment of a type. The first test fills a new group
 * and the favourites through the multi-channel pick, checks that one unique upload work is queued
 * for each, then deletes the group from its screen. The second test uses the Bookmark key on the
 * player: an existing group takes the channel with a toast, while the new-group entry asks for a
 * name, shows a message for an empty one, and otherwise creates the group with the channel.
 */
package com.cydarex.apks

import android.view.KeyEvent
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.work.WorkManager
import com.cydarex.apks.AppStart.key
import com.cydarex.apks.AppStart.openAlphaNews
import com.cydarex.apks.AppStart.waitFor
import com.cydarex.apks.scenes.live_tv.fragments.ErrorMessageDialog
import com.cydarex.apks.scenes.live_tv.fragments.GroupDetailsFragment
import com.cydarex.apks.scenes.live_tv.fragments.GroupsDialog
import com.cydarex.apks.scenes.live_tv.fragments.InputDialogFragment
import com.cydarex.apks.scenes.live_tv.fragments.LiveTvFragment
import com.cydarex.apks.scenes.live_tv.fragments.add_multiple_channels.MultipleChannelSelectionFragment
import com.smartplay.nextv.R
import datetime.Timestamp
import fr.selleren.domain.resolvers.ChannelResolver
import injection.Injector
import iptv.IptvServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import state.AppState
import x6.FragmentActions
import yg.ChannelGroupEntry
import yg.ChannelGroupKey

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land")
class GroupsTest {
    private val server = IptvServer()
    private val port by lazy { server.start() }
    /**
     * Resolved from the Kodein container on first access, after the app has been launched.
     */
    private val channels: ChannelResolver by Injector.di.instance()

    @After
    fun stop() {
        // The app is closed before the server is stopped.
        AppStart.close()
        server.stop()
    }

    /** From the start: the stand-in's first playlist, the live tab, the player of Alpha News 24. */
    private fun openPlayer(): LegacyActivity {
        val activity = AppStart.launch().get()
        val appState: AppState by Injector.di.instance()
        // Setting the staged playlist as the selected item is what makes the live tab list its
        // channels.
        appState.selectedItem.value = AppStart.stageLive(1, "alpha", port)
        activity.openAlphaNews()
        return activity
    }

    /**
     * lastOrNull picks the newest of that type; for example, while the favourites' screen is
     * stacked over the group's screen, it picks the favourites' screen.
     */
    private inline fun <reified T> LegacyActivity.screen() = navHostFragment.childFragmentManager.fragments.filterIsInstance<T>().lastOrNull()
    /**
     * Each navigation is followed by a 1-second idle, so the new screen is in place before the
     * next step.
     */
    private fun LegacyActivity.go(action: FragmentActions) = navHostFragment.navController.navigate(action.route).also { AppStart.idle(1_000) }
    /**
     * Every child of contentGroup is taken to be a TextView holding one channel's name.
     */
    private fun GroupDetailsFragment.names() = binding!!.contentGroup.children.map { (it as TextView).text.toString() }.toList()
    /**
     * Lists the WorkManager work under a unique name; the list is empty until something is queued
     * under it.
     */
    private fun uploads(name: String) = WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork(name).get()

    /** The group's screen, its first card: the pick of several channels, which ticks the [count] first of Alpha News and adds them. */
    private fun LegacyActivity.addChannels(details: GroupDetailsFragment, count: Int) {
        // The first card opens the pick of several channels.
        details.binding!!.firstCard.performClick()
        AppStart.idle(1_000)
        val pick = screen<MultipleChannelSelectionFragment>()!!
        // The pick shows one category, Alpha News, and the test clicks it to list its channels.
        waitFor(10) { pick.binding!!.profilesView.childCount == 1 }
        pick.binding!!.profilesView.getChildAt(0).performClick()
        waitFor(10) { pick.binding!!.channelsView.childCount == 2 }
        // take(count) ticks the first channels in order: with 2 both are added, with 1 only Alpha
        // News 24.
        pick.binding!!.channelsView.children.take(count).forEach { it.performClick() }
        pick.binding!!.addButton.performClick()
        AppStart.idle(1_000)
    }

    @Test
    fun channelsGoIntoANewGroupAndTheFavouritesWhoseScreensListThemUntilTheGroupIsDeleted() {
        val activity = openPlayer()
        // A group as the groups dialog makes it from a name.
        runBlocking { channels.createGroup(ChannelGroupEntry(ChannelGroupKey.Custom("g1"), "Sport", Timestamp.DEFAULT, false)) }
        activity.go(FragmentActions.GroupDetails("g1", GroupDetailsFragment.Type.Group))
        val details = activity.screen<GroupDetailsFragment>()!!
        waitFor(10) { details.binding!!.titleView.text == "Sport" }
        // An empty group shows both its message and its action card.
        assertEquals(listOf(true, true), listOf(details.binding!!.messageView.isVisible, details.binding!!.actionCard.isVisible))

        // Both channels of Alpha News at once: the group lists them, and its upload is scheduled.
        activity.addChannels(details, 2)
        waitFor(10) { details.names().size == 2 }
        assertEquals(listOf("Alpha News 24", "Alpha World Report"), details.names())
        waitFor(10) { uploads("upload_groups").isNotEmpty() }
        // Adding two channels still leaves exactly one work under "upload_groups".
        assertEquals(1, uploads("upload_groups").size)

        // The favourites' screen: one channel added, listed; no delete card there.
        activity.go(FragmentActions.GroupDetails(ChannelGroupKey.Kind.Favorites.name, GroupDetailsFragment.Type.Group))
        val favourites = activity.screen<GroupDetailsFragment>()!!
        waitFor(10) { favourites.binding!!.titleView.text == activity.getString(R.string.favorites) }
        assertEquals(false, favourites.binding!!.actionCard.isVisible)
        activity.addChannels(favourites, 1)
        waitFor(10) { favourites.names().size == 1 }
        assertEquals(listOf("Alpha News 24"), favourites.names())
        waitFor(10) { uploads("upload_favorites").isNotEmpty() }
        assertEquals(1, uploads("upload_favorites").size)

        // Delete on the group's screen: the group is gone and the screen left, back to the player.
        activity.navHostFragment.navController.popBackStack()
        AppStart.idle(1_000)
        activity.screen<GroupDetailsFragment>()!!.binding!!.actionCard.performClick()
        // The wait ends when the player's live TV screen is the primary fragment again.
        waitFor(10) { activity.navHostFragment.childFragmentManager.primaryNavigationFragment is LiveTvFragment }
        assertEquals(emptyList<ChannelGroupEntry>(), runBlocking { channels.getAllGroups() })
    }

    @Test
    fun bookmarkOnThePlayerPutsTheChannelInAGroupOrANewlyNamedOneAndAnEmptyNameShowsTheMessage() {
        val activity = openPlayer()
        runBlocking { channels.createGroup(ChannelGroupEntry(ChannelGroupKey.Custom("g1"), "Sport", Timestamp.DEFAULT, false)) }
        // Returns null while no groups dialog is shown.
        fun groups() = activity.screen<GroupsDialog>()?.binding?.gridView?.children?.map { (it as TextView).text.toString() }?.toList()
        fun nameAndConfirm(name: String) {
            // Entry 1 follows the only user group, Sport, so it is the new-group entry.
            activity.screen<GroupsDialog>()!!.binding!!.gridView.getChildAt(1).performClick()
            AppStart.idle(1_000)
            val input = activity.screen<InputDialogFragment>()!!
            assertEquals(listOf("Cancel", "OK"), listOf(input.binding!!.cancelButton.text.toString(), input.binding!!.confirmButton.text.toString()))
            input.binding!!.messageField.setText(name)
            input.binding!!.confirmButton.performClick()
            AppStart.idle(1_000)
        }

        // Bookmark: the user's groups, then the new-group entry; a group takes the channel played, with the toast.
        activity.key(KeyEvent.KEYCODE_BOOKMARK)
        // The dialog lists 2 entries: Sport and the new-group entry.
        waitFor(10) { groups()?.size == 2 }
        assertEquals("Sport", groups()!!.first())
        activity.screen<GroupsDialog>()!!.binding!!.gridView.getChildAt(0).performClick()
        waitFor(10) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.channel_added_to_group), ShadowToast.getTextOfLatestToast())
        // The channel being played, Alpha News 24, is now in group g1.
        assertEquals(listOf("Alpha News 24"), runBlocking { channels.findByGroup(null, "g1") }.map { it.title })

        // The new-group entry: an empty name shows the message; a name makes the group with the channel, whose screen opens.
        activity.key(KeyEvent.KEYCODE_BOOKMARK)
        waitFor(10) { groups()?.size == 2 }
        nameAndConfirm("")
        // The error dialog's message view is read through the platform's android.R.id.message.
        val message = activity.screen<ErrorMessageDialog>()!!.dialog!!.findViewById<TextView>(android.R.id.message)
        assertEquals(activity.getString(R.string.choose_group_name), message.text.toString())
        // Popping the error dialog leaves the groups dialog, so the next call can click its
        // new-group entry again.
        activity.navHostFragment.navController.popBackStack()
        AppStart.idle(1_000)
        nameAndConfirm("Kids")
        // A real name creates the group and opens its screen, titled Kids.
        waitFor(10) { activity.screen<GroupDetailsFragment>()?.binding?.titleView?.text == "Kids" }
        val details = activity.screen<GroupDetailsFragment>()!!
        waitFor(10) { details.names().isNotEmpty() }
        assertEquals(listOf("Alpha News 24"), details.names())
        // Both groups now exist: the new Kids and the earlier Sport.
        assertEquals(listOf("Kids", "Sport"), runBlocking { channels.getAllGroups() }.map { it.name })
    }
}
