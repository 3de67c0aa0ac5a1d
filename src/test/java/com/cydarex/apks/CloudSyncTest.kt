package com.cydarex.apks

import ch.PageRange
import cloud.CloudStore
import com.cydarex.apks.AppStart.waitFor
import com.google.firebase.auth.FirebaseAuth
import datetime.LocalDateTime2
import fr.selleren.domain.resolvers.ChannelResolver
import fr.selleren.domain.resolvers.SyncEntities
import injection.Injector
import iptv.IptvServer
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import yg.ChannelGroupEntry
import yg.ChannelGroupKey

/** The cloud sync (J30, J33): a signed-in account's favourite and group go up through their workers and come back on a fresh start. */
@RunWith(RobolectricTestRunner::class)
class CloudSyncTest {
    private val server = IptvServer()
    private val port by lazy { server.start() }
    private val channels: ChannelResolver get() = Injector.di.direct.instance()

    @After
    fun stop() {
        FirebaseAuth.getInstance().signOut()
        AppStart.close()
        server.stop()
    }

    private fun local() = runBlocking {
        channels.dataSource.favorites(PageRange.DEFAULT).map { it.title } to
            channels.getAllGroups().map { it.name to channels.dataSource.findByGroupName(it.key.asString()).map { c -> c.title } }
    }

    @Test
    fun aFavouriteAndAGroupReachTheCloudAndComeBackOnAFreshStart() {
        AppStart.launch()
        AppStart.stageLive(1, "alpha", port)
        FirebaseAuth.getInstance().signInWithEmailAndPassword("ada@nextv.test", "ada-pass")
        runBlocking {
            val group = channels.createGroup(ChannelGroupEntry(ChannelGroupKey.Custom("g1"), "Sport", LocalDateTime2.DEFAULT, false))
            channels.addMultipleToGroup(group, setOf(10_000_101L, 10_000_102L))
            channels.addMultipleFavorites(setOf(10_000_101L))
        }
        val made = local()
        val cloud = CloudStore(File(RuntimeEnvironment.getApplication().filesDir, "cloud"))
        fun document() = cloud.get("u-ada-0001", SyncEntities.User::class.java)
        waitFor(30) { document()?.run { favorites.isNotEmpty() && groups.isNotEmpty() } == true }
        assertEquals(listOf("1" to 10_000_101L), document()!!.favorites.map { it.playlist to it.contentId })
        assertEquals(listOf("Sport" to listOf(10_000_101L, 10_000_102L)), document()!!.groups.map { it.name to it.items.map { i -> i.id } })

        // A fresh start of the process: the local favourites and groups are gone until the sync-down brings them back.
        AppStart.close()
        RuntimeEnvironment.getApplication().onCreate()
        AppStart.launch()
        AppStart.stageLive(1, "alpha", port)
        waitFor(30) { local() == made }
        assertEquals(listOf("Alpha News 24") to listOf("Sport" to listOf("Alpha News 24", "Alpha World Report")), local())
    }
}
