/*
 * Robolectric tests of the actor page, reached either from a movie's details page or by navigating
 * straight to an actor id. Each test navigates through NavigationHelper on the activity's nav
 * host. It then polls with AppStart.waitFor until the background loads land, and reads the page
 * through page(), which turns each bound Leanback item into the actor's name or a row's titles.
 * The @Before staging has to run first, because the expected titles are alpha's alone.
 */
package com.cydarex.apks

import android.app.AlertDialog
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.ItemBridgeAdapter
import com.cydarex.apks.scenes.actor.ActorFragment
import com.cydarex.apks.scenes.vod_details.DetailsRow
import com.cydarex.apks.scenes.vod_details.VodDetailsFragment
import fr.selleren.domain.entities.VodItem
import fr.selleren.domain.resolvers.FullDetailsActor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import q7.ContentRow
import x6.FragmentActions
import x6.NavigationHelper
import x6.SnackbarAction
import yg.Category
import yg.Series

/** J17: the actor page, from the details page's cast row. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-television")
class ActorTest : StandInTest() {
    @Before
    fun stage() = select(1, "alpha")

    /**
     * The nav host's shown fragment changes on each navigation, so the waits use safe casts until
     * the expected page is on top.
     */
    private fun top() = activity.navHostFragment.childFragmentManager.primaryNavigationFragment

    private fun navigate(action: FragmentActions) = NavigationHelper.navigate(activity.navHostFragment.navController, action, SnackbarAction)

    /** What the actor page lists: the actor's name, then each row's titles. */
    private fun page(actor: ActorFragment): List<Any?> {
        val list = actor.binding!!.list
        // Only the laid-out children are read, not the whole adapter. Items that are neither the
        // actor nor a content row, such as the loading row, pass through unchanged.
        return (0 until list.childCount).map { (list.getChildViewHolder(list.getChildAt(it)) as ItemBridgeAdapter.ViewHolder).item }.map { item ->
            when (item) {
                is FullDetailsActor -> item.name
                is ContentRow -> item.items.map { (it as? VodItem)?.name ?: (it as Series).name }
                else -> item
            }
        }
    }

    @Test
    fun theCastRowOpensTheActorsPageWithTheirMoviesAndSeries() {
        navigate(FragmentActions.VodDetails(Category.CategoryKey.Movies, 10_000_202L))
        AppStart.waitFor(20) { (top() as? VodDetailsFragment)?.viewModel?.pager?.value?.rows?.any { it is DetailsRow.Cast } == true }
        // The cast row's first card is Inès Morel, the second Mara Lindqvist.
        val rows = (top() as VodDetailsFragment).binding!!.rows
        AppStart.waitFor(5) { rows.childCount > 0 }
        // The first row's second child holds the cast cards, and card 1 is the second actor.
        val cast = (rows.getChildAt(0) as ViewGroup).getChildAt(1) as ViewGroup
        AppStart.waitFor(5) { cast.childCount == 2 }
        assertEquals("Mara Lindqvist", (cast.getChildAt(1) as TextView).text.toString())
        cast.getChildAt(1).performClick()

        // The loading row shows until the series are in.
        AppStart.waitFor(20) { (top() as? ActorFragment)?.let { page(it).lastOrNull() } == listOf("Harbour Lights") }
        assertEquals(
            listOf("Mara Lindqvist", listOf("The Lighthouse Keeper", "Midnight Orchard"), listOf("Harbour Lights")),
            page(top() as ActorFragment),
        )
        // The movies row shows its titles.
        val list = (top() as ActorFragment).binding!!.list
        assertEquals(true, AppStart.inWindow(((list.getChildAt(1) as ViewGroup).getChildAt(1) as ViewGroup).getChildAt(0)))
    }

    @Test
    fun anActorWithNoTitleInThePlaylistsGetsTheInformationDialog() {
        // Kit Abernathy plays only in bravo's titles; alpha alone is staged.
        navigate(FragmentActions.ActorId(505))
        AppStart.waitFor(20) { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        assertEquals(true, ShadowDialog.getLatestDialog()?.isShowing)
        // The list is empty: not even the actor's name row is listed.
        assertEquals(emptyList<Any>(), page(top() as ActorFragment))
    }
}
