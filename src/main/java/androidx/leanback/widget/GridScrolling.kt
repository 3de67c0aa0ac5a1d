package androidx.leanback.widget

// The smooth-scroll settings of SmoothScroll.kt in call form, as the series and movies screens set them.

@JvmName("changeSmoothScrollMaxPendingMoves")
fun BaseGridView.setSmoothScrollMaxPendingMoves(moves: Int) {
    smoothScrollMaxPendingMoves = moves
}

@JvmName("changeSmoothScrollSpeedFactor")
fun BaseGridView.setSmoothScrollSpeedFactor(factor: Float) {
    smoothScrollSpeedFactor = factor
}

@JvmName("changeSmoothScrollByBehavior")
fun BaseGridView.setSmoothScrollByBehavior(behavior: SmoothScrollByBehavior?) {
    smoothScrollByBehavior = behavior
}
