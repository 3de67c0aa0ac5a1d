package com.cydarex.apks.utils

/**
 * Ignores the container and returns v6.a_2.d as read at each call.
 */
val ConfigProvider: Function1<hn.j_2<*>, Any> = {
        v6.a_2.d
    }
