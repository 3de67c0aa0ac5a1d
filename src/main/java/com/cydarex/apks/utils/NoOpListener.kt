/*
 * Event listener that ignores every event, since onEvent has an empty body.
 */
package com.cydarex.apks.utils

import events.EventListener

/**
 * NoOp Listener
 */
class NoOpListener : EventListener {
    override fun onEvent() {
    }
}
