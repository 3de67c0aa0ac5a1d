package com.cydarex.apks

import android.Manifest
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ProcessLifecycleInitializer
import androidx.startup.InitializationProvider
import androidx.work.WorkManager
import kotlinx.coroutines.cancelChildren
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowProcess
import java.time.Duration

/** Starts the program the way the device does: startup initializers, then the launcher activity. */
object AppStart {
    private val launched = mutableListOf<ActivityController<LegacyActivity>>()
    private var launchedBefore = false

    fun launch(): ActivityController<LegacyActivity> {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET)
        // On a device the app's process is named after its package, and WorkManager runs work
        // only in that process.
        val app = RuntimeEnvironment.getApplication()
        ShadowProcess.setProcessName(app.packageName)
        app.applicationInfo.processName = app.packageName
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.smartplay.nextv.androidx-startup")
        // androidx.startup runs its initializers once per JVM; a device runs them in each new
        // process, so the process lifecycle is attached again to this test's application.
        if (launchedBefore) ProcessLifecycleInitializer().create(RuntimeEnvironment.getApplication())
        // WorkManager lives once per JVM too; each test is a new installation, with no work left
        // from an earlier one (a finished first download would end the next one's wait at once),
        // and a new process whose workers get this test's application.
        WorkManager.getInstance(app).cancelAllWork().result.get()
        WorkManager.getInstance(app).pruneWork().result.get()
        if (launchedBefore) androidx.work.impl.WorkManagerImpl.setDelegate(
            androidx.work.impl.WorkManagerImpl(app, androidx.work.Configuration.Builder().build()))
        launchedBefore = true
        val controller = Robolectric.buildActivity(LegacyActivity::class.java).setup()
        launched += controller
        idle(3_000)
        return controller
    }

    /**
     * Ends the activities that were launched. The process lifecycle counts activities across
     * tests, so each test leaves none running.
     */
    fun close() {
        launched.forEach { runCatching { it.pause().stop().destroy() } }
        launched.clear()
        idle(1_000)
        // The process ends with its last activity: nothing that the app started lives on into the next test.
        state.AppScope.coroutineContext[kotlinx.coroutines.Job]!!.cancelChildren()
    }

    /** A key press as the remote sends it: down, then up. */
    fun LegacyActivity.press(keyCode: Int) {
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        idle(300)
    }

    /** Lets the main looper run the given time of frames, delays and posted work. */
    fun idle(millis: Long) {
        repeat((millis / 100).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
    }

    /** Runs the main looper (WorkManager's delays) and lets the workers' threads run, until [done]. */
    fun waitFor(seconds: Int, done: () -> Boolean) {
        repeat(seconds * 10) {
            if (done()) return
            idle(100)
            Thread.sleep(100)
        }
    }

    /** Whether [view] is shown with a size, wholly inside its window. */
    fun inWindow(view: View?): Boolean {
        val at = IntArray(2).also { view?.getLocationInWindow(it) }
        return view != null && view.isShown && view.width > 0 && view.height > 0 && at[0] >= 0 && at[1] >= 0 &&
            at[0] + view.width <= view.rootView.width && at[1] + view.height <= view.rootView.height
    }

    /** The shown view tree, one view a line, with ids and texts. */
    fun describe(view: View, depth: Int = 0): String = buildString {
        if (view.visibility != View.VISIBLE) return@buildString
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? android.widget.TextView)?.text?.let { " \"$it\"" } ?: ""
        append("  ".repeat(depth)).append(view.javaClass.simpleName).append(id?.let { " #$it" } ?: "").append(text).append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) append(describe(view.getChildAt(i), depth + 1))
    }

    /**
     * A key as the remote sends it: a direction key that no view takes moves the focus, as the
     * window does; then the main looper and the background loads run for a second.
     */
    fun LegacyActivity.key(keyCode: Int) {
        if (!dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))) {
            val direction = when (keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> View.FOCUS_LEFT
                KeyEvent.KEYCODE_DPAD_RIGHT -> View.FOCUS_RIGHT
                KeyEvent.KEYCODE_DPAD_UP -> View.FOCUS_UP
                KeyEvent.KEYCODE_DPAD_DOWN -> View.FOCUS_DOWN
                else -> null
            }
            if (direction != null) window.decorView.findFocus()?.focusSearch(direction)?.requestFocus(direction)
        }
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        waitFor(1) { false }
    }

    /** Stores a playlist with its live categories and channels, read from the IPTV stand-in on [port] by the sync's own downloaders. */
    fun stageLive(id: Long, user: String, port: Int): yg.CategoryEntity {
        val account = yg.AccountInfo(fr.selleren.domain.entities.User(user, "$user-pass", true, 0L, 1, 0, ""),
            fr.selleren.domain.entities.Server("127.0.0.1", port, io.ktor.http.URLProtocol.HTTP))
        val playlist = yg.CategoryEntity(id, user, account = account)
        val playlists: ah.CategoryRepository by injection.Injector.di.instance()
        val categories: fr.selleren.domain.resolvers.CategoriesResolver by injection.Injector.di.instance()
        val channels: fr.selleren.domain.resolvers.ChannelResolver by injection.Injector.di.instance()
        playlists.update(playlist)
        kotlinx.coroutines.runBlocking {
            categories.source.store(playlist, categories.source.fetch(false, account))
            channels.source.importFile(channels.source.download(playlist, account), playlist)
        }
        return playlist
    }

    /** From the home shell: the live tab, its group Alpha News, Enter on its first channel: the live TV player. */
    fun LegacyActivity.openAlphaNews(): com.cydarex.apks.scenes.live_tv.fragments.LiveTvFragment {
        key(KeyEvent.KEYCODE_DPAD_DOWN)
        key(KeyEvent.KEYCODE_ENTER)
        val home = navHostFragment.childFragmentManager.primaryNavigationFragment as com.cydarex.apks.scenes.tabs.HomeFragment
        val tab = home.childFragmentManager.findFragmentById(com.smartplay.nextv.R.id.fragmentContainer)
            as com.cydarex.apks.scenes.tabs.fragments.live_tv.HomeLiveTvFragment
        waitFor(10) { tab.rowsAdapter.size() == 3 }
        key(KeyEvent.KEYCODE_DPAD_DOWN)
        key(KeyEvent.KEYCODE_DPAD_DOWN)
        waitFor(10) { tab.gridAdapter.size() == 2 }
        key(KeyEvent.KEYCODE_DPAD_RIGHT)
        key(KeyEvent.KEYCODE_ENTER)
        return navHostFragment.childFragmentManager.primaryNavigationFragment as com.cydarex.apks.scenes.live_tv.fragments.LiveTvFragment
    }
}
