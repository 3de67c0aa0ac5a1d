package com.cydarex.apks

import android.util.Log
import fr.selleren.domain.resolvers.DeviceInitResolver
import java.net.ConnectException
import gh.AppPreferences
import injection.Injector
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import stomp.StompBroker
import wg.StompException

/** Pairing with a phone (WebSocketInitResolver over STOMP), against the broker stand-in at AppPreferences.panelWs. */
@RunWith(RobolectricTestRunner::class)
class PairingTest {
    private val broker = StompBroker()

    @After
    fun close() {
        AppStart.close()
        broker.stop()
    }

    private fun pair(panel: String): List<DeviceInitResolver.State> {
        val preferences: AppPreferences by Injector.di.instance()
        preferences.panelWs = panel
        val pairing: DeviceInitResolver by Injector.di.instance()
        return runBlocking { withTimeout(60_000) { pairing.listen().toList() } }
    }

    @Test
    fun theTvsAnnouncementGoesUnderTheHiddenCommandAndTheBrokersErrorEndsThePairing() {
        AppStart.launch()
        broker.start()
        assertEquals(emptyList<DeviceInitResolver.State>(), pair(broker.url))
        // The broker got the announcement under the hidden SEND command (the CONNECT may come
        // before or after it), answered ERROR and closed; the pairing logged that ERROR.
        val hidden = "ScKit-9aa8c75562073f278b630c7ed4630344"
        assertEquals(hidden, broker.received.last())
        val error = ShadowLog.getLogsForTag("NexTV").last { it.type == Log.ERROR }.throwable as StompException
        assertEquals("Unknown command: $hidden", error.frame.header("message"))
    }

    @Test
    fun withNoPanelThePairingEnds() {
        AppStart.launch()
        val closedPort = broker.start().also { broker.stop() }
        assertEquals(emptyList<DeviceInitResolver.State>(), pair("ws://127.0.0.1:$closedPort/stomp"))
        // The refused connection ends it as a failure, which the pairing logs.
        assertTrue(ShadowLog.getLogsForTag("NexTV").any { it.type == Log.ERROR && (it.throwable?.cause as? ConnectException)?.message.orEmpty().endsWith(":$closedPort") })
    }
}
