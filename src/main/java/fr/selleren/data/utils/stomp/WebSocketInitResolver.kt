/*
 * Turns pairing over STOMP into a cold flow of DeviceInitResolver.State. Each collection of listen
 * subscribes the resolver's shared connection to a topic built from a decrypted prefix plus the
 * resolver's topic. When the subscription starts, it launches the connect and sends a frame saying
 * the TV is connected and the phone is not. Each incoming frame body is deserialized as
 * DataInitState, mapped to the domain state, logged and passed to the flow's collector. When the
 * flow ends, the topic is unsubscribed and the connection disconnected.
 */
package fr.selleren.data.utils.stomp

import fr.selleren.domain.resolvers.DeviceInitResolver

import gh.AppLogger

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

import am.AppDispatchers

import fr.selleren.data.utils.stomp.provider.OKHTTPConnectionProvider
import java.util.UUID
import wg.StompConnection
import wg.StompFrame
import wg.StompHeader

import strings.StringDecryptor as u5d9u2071u2ceu674u2c9u1d4e

/**
 * Runs for the whole lifetime of one collection and returns only when the subscription flow
 * completes, fails or is cancelled.
 */
private suspend fun WebSocketInitResolver.emitPairingStates(downstream: FlowCollector<DeviceInitResolver.State>) {
    val topicPrefix = u5d9u2071u2ceu674u2c9u1d4e.ᵢˋٴـᵎﾞˈـʽⁱˈᵔᴵᴵˎˑˎʼﾞʼ(
        "ScKit-dec9a25cac2ca8b2b9d0860aa264911f",
        "ScKit-9b48ffd2e5825ad9"
    )
    try {
        connection.subscribe(topicPrefix + topic)
            .onStart {
                // The connect runs in its own coroutine on the connection's scope, so onStart goes
                // straight on to the send without waiting for it.
                connection.launch(AppDispatchers.IO) {
                    connection.connect()
                }
                // Publish the initial state once the subscription starts
                val destination = u5d9u2071u2ceu674u2c9u1d4e.ᵢˋٴـᵎﾞˈـʽⁱˈᵔᴵᴵˎˑˎʼﾞʼ(
                    "ScKit-55a7b3fc9eb30be0ebada7d9c1e8d8dd",
                    "ScKit-a50c88cc38fe1ac2"
                ) + topic
                // The first state sent always has the TV connected, the phone not connected and no
                // data.
                val payload = json.serialize(
                    DeviceInitResolver.State(
                        isTvConnected = true,
                        isPhoneConnected = false,
                        data = null
                    )
                )
                val headerKey = u5d9u2071u2ceu674u2c9u1d4e.ᵢˋٴـᵎﾞˈـʽⁱˈᵔᴵᴵˎˑˎʼﾞʼ(
                    "ScKit-87f62ed5aed93b7c8ef8a71bbd6e2fe5",
                    "ScKit-a50c88cc38fe1ac2"
                )
                // The only header carries the destination built just above.
                val headers = listOf(StompHeader(headerKey, destination))
                val command = u5d9u2071u2ceu674u2c9u1d4e.ᵢˋٴـᵎﾞˈـʽⁱˈᵔᴵᴵˎˑˎʼﾞʼ(
                    "ScKit-9aa8c75562073f278b630c7ed4630344",
                    "ScKit-a50c88cc38fe1ac2"
                )
                connection.send(StompFrame(command, payload, headers))
            }
            .map { frame ->
                val data = json.deserialize(frame.body, DataInitState::class.java).let {
                    // Enums are matched by position, so both enum types must declare their
                    // constants in the same order. For example, ordinal 2 picks
                    // DataType.values()[2]. An ordinal past the end throws, and the catch below
                    // logs it.
                    return@let DeviceInitResolver.State(
                        isTvConnected = it.isTvConnected,
                        isPhoneConnected = it.isPhoneConnected,
                        data = it.data?.let { data ->
                            DeviceInitResolver.Data(
                                type = DeviceInitResolver.Data.DataType.values()[data.type.ordinal],
                                properties = data.properties
                            )
                        }
                    )
                }

                data
            }
            .catch {
                // Upstream errors are logged and not rethrown, so the flow just completes.
                // Exceptions thrown from the collector below are not caught here.
                AppLogger.logger.logError(
                    u5d9u2071u2ceu674u2c9u1d4e.ᵢˋٴـᵎﾞˈـʽⁱˈᵔᴵᴵˎˑˎʼﾞʼ(
                        "ScKit-650122759b9f093e444d5ed39999d9a4",
                        "ScKit-aa63da1b5a9c2e85"
                    ),
                    throwable = it
                )
            }
            .collect(
                collector = object : FlowCollector<DeviceInitResolver.State> {
                    override suspend fun emit(value: DeviceInitResolver.State) {
                        AppLogger.logger.log(
                            u5d9u2071u2ceu674u2c9u1d4e.ᵢˋٴـᵎﾞˈـʽⁱˈᵔᴵᴵˎˑˎʼﾞʼ(
                                "ScKit-a0eb39d900f152bd9ff9139a13463871",
                                "ScKit-22aa9ca2ad38f781"
                            ),
                            value.toString()
                        )
                        // This forwards each mapped state to whoever collects listen.
                        downstream.emit(value)
                    }
                }
            )
    } finally {
        // This runs on normal completion, on error and on cancellation, and uses the same prefix
        // plus topic as the subscribe call.
        connection.unsubscribe(topicPrefix + topic)
        connection.disconnect()
    }
}

/**
 * Pairing over STOMP: building one opens its connection to the panel (BoxBRSettings.Panelws);
 * [listen] announces the TV on [topic], the one a phone is shown, and maps what arrives there.
 */
class WebSocketInitResolver(override val topic: String = UUID.randomUUID().toString()) : DeviceInitResolver {
    /**
     * One connection exists per resolver and is reused by every collection of listen.
     */
    val connection = StompConnection(OKHTTPConnectionProvider())
    val json = InitJson

    /**
     * The flow is cold, so each collector starts a new subscribe, connect and announce cycle.
     */
    override fun listen(): Flow<DeviceInitResolver.State> = flow { emitPairingStates(this) }
}
