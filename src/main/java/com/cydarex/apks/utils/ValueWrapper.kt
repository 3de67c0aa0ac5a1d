package com.cydarex.apks.utils

/**
 * Data class: equality and hashing follow the wrapped value.
 */
data class ValueWrapper(val value: yg.h_2) : bh.a_2
