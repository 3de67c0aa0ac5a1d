package fr.selleren.data.utils.stomp

/** The data part of a DataInitState frame: what the phone sends (a playlist's details) and its kind. */
class DataInitData(val type: Type, val properties: Map<String, String>) {
    /** In the order of DeviceInitResolver.Data.DataType, which takes the same ordinal. */
    enum class Type { Xtream }
}
