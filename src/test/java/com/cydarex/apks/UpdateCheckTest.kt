package com.cydarex.apks

import com.cydarex.apks.utils.AppUpdater
import com.cydarex.apks.utils.UpdateInfo
import injection.Injector
import iptv.IptvServer
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL

/** The update check (GithubAppUpdater), which the activity starts; its releases' addresses are hidden. */
@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {
    private val iptv = IptvServer()

    @After
    fun close() {
        AppStart.close()
        iptv.stop()
    }

    @Test
    fun theStartsUpdateCheckEndsAtTheHiddenReleasesAddress() {
        val activity = AppStart.launch().get()
        AppStart.waitFor(60) { activity.updateCheck.isCompleted }
        assertEquals(true, activity.updateCheck.isCompleted)
        // Nothing was found, so nothing is installed.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        val updater: AppUpdater by Injector.di.instance()
        assertTrue(runBlocking { updater.fetchUpdate() }.isFailure)
    }

    @Test
    fun aFoundReleaseIsDownloadedAndHandedToTheInstallerAsFarAsItsHiddenNamesLet() {
        val activity = AppStart.launch().get()
        val updater: AppUpdater by Injector.di.instance()
        iptv.start()
        val address = "${iptv.baseUrl}/player_api.php?username=alpha&password=alpha-pass&action=get_live_categories"
        val file = runBlocking { updater.download(UpdateInfo(40020407, null, address.toHttpUrl())) }.getOrThrow()
        assertEquals(File(activity.filesDir, "ScKit-38e22a76dc768988f3ccf8f808654757"), file)
        assertEquals(URL(address).readText(), file.readText())

        // Without leave to install packages, the settings screen that grants it opens (its action is hidden).
        shadowOf(activity.packageManager).setCanRequestPackageInstalls(false)
        updater.install(activity, file)
        assertEquals(
            "ScKit-9b400c17daebec27c3c3dbd9016535f5daeff9db3addf0c6e4e1e52443cd18e64d8c3c601f88b926fc469f6641e5d27a",
            shadowOf(activity).nextStartedActivity.action,
        )
        // With it, the file's address is asked of the file provider under a hidden authority that
        // no provider declares: the install stops there.
        shadowOf(activity.packageManager).setCanRequestPackageInstalls(true)
        assertThrows(IllegalArgumentException::class.java) { updater.install(activity, file) }
    }
}
