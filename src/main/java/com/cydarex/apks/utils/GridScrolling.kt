package com.cydarex.apks.utils

import androidx.leanback.widget.BaseGridView

/*
 * The smooth-scroll settings of leanback's grids. They came with leanback 1.1; the 1.0.0 that
 * Maven Central serves scrolls at its own fixed speed, so its grids take them and keep that speed.
 */

var BaseGridView.smoothScrollSpeedFactor: Float
    get() = 1f
    set(@Suppress("UNUSED_PARAMETER") value) {}

@Suppress("UNUSED_PARAMETER")
fun BaseGridView.setSmoothScrollMaxPendingMoves(moves: Int) {}

@Suppress("UNUSED_PARAMETER")
fun BaseGridView.setSmoothScrollByBehavior(behavior: Any?) {}
