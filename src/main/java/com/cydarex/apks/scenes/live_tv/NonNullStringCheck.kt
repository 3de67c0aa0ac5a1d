package com.cydarex.apks.scenes.live_tv

// Callback that accepts a non-null string and ignores it.
object NonNullStringCheck : Function1<String, Unit> {
    /**
     * One shared instance serves wherever a (String) -> Unit callback is required.
     */
    override fun invoke(p: String) {
    }
}
