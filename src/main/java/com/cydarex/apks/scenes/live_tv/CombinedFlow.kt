/*
 * Uses combineTransform to merge the given flows. Once every flow has emitted, it emits an array
 * of each flow's latest value whenever any one of them emits.
 */
package com.cydarex.apks.scenes.live_tv

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform

class CombinedFlow(private val delegate: Array<Flow<*>>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        val inner = delegate
        combineTransform<Any?, Any>(*inner) { values -> emit(values) }.collect(collector)
    }
}
