/*
 * A no-op action for places that require a () -> Unit callback.
 */
package com.cydarex.apks.scenes.settings

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
