package collectors

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

/** Each value collected becomes the value of [state]. */
class StateCollector<T>(private val state: MutableStateFlow<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        state.value = value
    }
}
