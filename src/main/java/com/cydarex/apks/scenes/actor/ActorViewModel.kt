/*
 * Holds the actor screen's state flows and starts loading an actor on a background coroutine.
 */
package com.cydarex.apks.scenes.actor

import androidx.lifecycle.ViewModel
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.cydarex.apks.scenes.actor.ActorFragment as ActorState
import injection.Injector
import org.kodein.di.direct
import org.kodein.di.instance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ActorViewModel : ViewModel() {

    val state = MutableStateFlow(ActorState.UiState(true, null, null, null))

    val selection = MutableStateFlow<Any?>(null)

    fun load(actorId: Long) {
        // The IO coroutine lives in viewModelScope, so clearing the ViewModel cancels it; the
        // Context is resolved from DI only if loadActor reads the lazy value.
        viewModelScope.launch(Dispatchers.IO) { loadActor(actorId, lazy { Injector.di.direct.instance<Context>() }) }
    }
}
