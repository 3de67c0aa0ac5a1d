package fr.selleren.domain.resolvers

import kotlinx.coroutines.flow.Flow

/** Setting up a playlist from a phone: the TV waits on a topic (shown to the phone) for what the phone sends. */
interface DeviceInitResolver {
    val topic: String

    /** The pairing's states until the connection ends. */
    fun listen(): Flow<State>

    data class State(val isTvConnected: Boolean, val isPhoneConnected: Boolean, val data: Data? = null)

    data class Data(val type: DataType, val properties: Map<String, String>) {
        enum class DataType { Xtream }
    }
}
