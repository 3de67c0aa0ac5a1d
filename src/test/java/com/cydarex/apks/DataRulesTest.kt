/*
 * Tests the client and the store without launching the app: the Xtream client's login against a
 * local panel, and the Realm guide import's retention rule. start() builds the panel Server from
 * the port that server.start() returns, plus an XtreamClient that caches under the app's cache
 * directory. stop() shuts the server down after each test.
 */
package com.cydarex.apks

import fr.selleren.data.realm.entities.RealmEpg
import fr.selleren.data.realm.repositories.RealmEpgRepository
import fr.selleren.domain.entities.Server
import io.ktor.http.URLProtocol
import io.realm.kotlin.executeTransactionAwait
import iptv.IptvServer
import kotlinx.coroutines.runBlocking
import model.Credentials
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import realmdb.RealmDatabase
import xtream.XtreamClient
import xtream.XmltvRoute
import xtream.download
import xtream.login
import yg.AccountInfo
import yg.CategoryEntity
import yg.EpgSettings
import fr.selleren.domain.entities.User
import io.realm.RealmConfiguration
import java.io.IOException

/** The rules under the playlist jobs: the panel's login, and the programme guide's retention. */
@RunWith(RobolectricTestRunner::class)
class DataRulesTest {
    private val server = IptvServer()
    private lateinit var storage: XtreamClient
    private lateinit var panel: Server

    @Before
    fun start() {
        // The port is known only after the server starts, so the panel is built here and not as a
        // field initialiser.
        panel = Server("127.0.0.1", server.start(), URLProtocol.HTTP)
        storage = XtreamClient(RuntimeEnvironment.getApplication().cacheDir)
    }

    @After
    fun stop() = server.stop()

    @Test
    fun thePanelRefusesAWrongPassword() = runBlocking {
        // The right password gives a login whose user_info reports auth 1.
        assertEquals(1, storage.login(Credentials("alpha", "alpha-pass"), panel).user_info?.auth)
        // runCatching keeps the error, and a wrong password must end in an IOException, not a
        // response.
        val refused = runCatching { storage.login(Credentials("alpha", "wrong"), panel) }.exceptionOrNull()
        assertTrue(refused is IOException)
    }

    @Test
    fun theEpgImportDropsProgrammesPastTheRetentionDays() = runBlocking {
        // A separately named Realm keeps this test's rows out of the app's default database.
        val database = RealmDatabase(RealmConfiguration.Builder().name("retention.realm").build())
        val playlist = CategoryEntity(
            3, "alpha", epgSettings = EpgSettings(retentionDays = 1),
            account = AccountInfo(User("alpha", "alpha-pass", true, 0L, 1, 0, ""), panel),
        )
        // The programme starts five days ago, which is past the one-day retention that playlist 3
        // keeps.
        val old = System.currentTimeMillis() - 5 * 86_400_000L
        database.realm.executeTransactionAwait { realm ->
            realm.insertOrUpdate(RealmEpg().also { it.id = "old"; it.categoryId = 3; it.channelKey = "alphanews.al"; it.start = old; it.end = old + 3_600_000 })
        }
        // The guide is downloaded from the panel to a file named epg_3, and the import reads that
        // file.
        val file = storage.download(XmltvRoute, playlist.account!!, "epg_3")

        val count = RealmEpgRepository(database).save(file, playlist)

        val ids = database.realm.where(RealmEpg::class.java).equalTo("categoryId", 3L).findAll().map { it.id }
        assertEquals(false, "old" in ids)
        // The returned count matches the rows left for category 3, so the dropped programme is in
        // neither.
        assertEquals(ids.size.toLong(), count)
        assertTrue(count > 0)
    }
}
