package com.cydarex.apks.scenes.actor

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class ActorViewModel : ViewModel() {

    /**
     * Starts with the first flag set and all other fields null.
     */
    private val state = MutableStateFlow(ActorState.UiState(true, null, null, null))

    /**
     * Null means nothing is selected.
     */
    val selection = MutableStateFlow<Any?>(null)
}
