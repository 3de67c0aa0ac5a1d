package com.cydarex.apks

import ch.PageRange
import cloud.CloudStore
import com.cydarex.apks.AppStart.waitFor
import com.google.firebase.auth.FirebaseAuth
import datetime.LocalDateTime2
import fr.selleren.domain.resolvers.ChannelResolver
import fr.selleren.domain.resolvers.SyncEntities
import fr.selleren.domain.resolvers.SyncResolver
import injection.Injector
import iptv.IptvServer
import java.io.File
import java.time.Instant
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

    private val cloud get() = CloudStore(File(RuntimeEnvironment.getApplication().filesDir, "cloud"))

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

    /** The sync-down needs an account; it drops a group that the cloud marks deleted, and skips removed channels and unfavourited ones. */
    @Test
    fun theSyncDownTakesOnlyWhatTheCloudKeeps() {
        AppStart.launch()
        AppStart.stageLive(1, "alpha", port)
        val sync: SyncResolver = Injector.di.direct.instance()
        assertEquals(true, runBlocking { sync.sync() }.isFailure)
        FirebaseAuth.getInstance().signInWithEmailAndPassword("ada@nextv.test", "ada-pass")
        channels.dataSource.save(ChannelGroupEntry(ChannelGroupKey.Custom("old"), "Old", LocalDateTime2.DEFAULT, false))
        val t = Instant.EPOCH
        val live = SyncEntities.ContentType.Live
        val kids = listOf(SyncEntities.ItemInGroup(10_000_101L, "1", t, true), SyncEntities.ItemInGroup(10_000_102L, "1", t, false))
        cloud.set("u-ada-0001", SyncEntities.User("u-ada-0001", emptyList(), emptyList(), emptyList(), emptyList(),
            listOf(SyncEntities.FavoriteContent("1", false, t, live, 10_000_101L)), emptyList(),
            listOf(SyncEntities.Group("old", "Old", live, t, t, emptyList(), true), SyncEntities.Group("g2", "Kids", live, t, t, kids, false))))
        assertEquals(true, runBlocking { sync.sync() }.isSuccess)
        assertEquals(emptyList<String>() to listOf("Kids" to listOf("Alpha World Report")), local())
    }
}
