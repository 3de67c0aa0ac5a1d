/*
 * Pairs TV and phone connection flags with optional init data, which defaults to null.
 */
package fr.selleren.domain.xtream.models

import fr.selleren.data.utils.stomp.DataInitData

data class DataInitState(
    val isTvConnected: Boolean,
    val isPhoneConnected: Boolean,
    val data: DataInitData? = null
)
