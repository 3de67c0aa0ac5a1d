package com.cydarex.apks.utils

import java.time.ZoneId

/** The time zone that the guide's days are counted in: the device's. */
object timeZone {
    val zone: ZoneId get() = ZoneId.systemDefault()
}
