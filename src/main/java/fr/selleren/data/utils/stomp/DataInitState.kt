/*
 * Holds the TV and phone connection flags and optional pairing data.
 */
package fr.selleren.data.utils.stomp

data class DataInitState(
    val isTvConnected: Boolean,
    val isPhoneConnected: Boolean,
    val data: DataInitData? = null,
)
