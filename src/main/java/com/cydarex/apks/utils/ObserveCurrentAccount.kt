package com.cydarex.apks.utils

import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

// sends the current account on every FirebaseAuth state change until the scope is closed
suspend fun ProducerScope<ReleaseAsset?>.observeCurrentAccount(resolver: FirebaseAuthResolver) {
    // instantiate listener which will deliver the current account to the continuation
    val listener = AuthStateListener(this, resolver)
    // register the listener with FirebaseAuth so it receives auth state changes
    val auth = FirebaseAuth.getInstance()
    // FirebaseAuth also calls the listener once on registration, so the current account is sent
    // straight away.
    auth.addAuthStateListener(listener)
    // unregister the listener once the scope is closed
    awaitClose {
        // Runs once the flow is closed or cancelled, so no more sends reach the closed scope.
        FirebaseAuth.getInstance().removeAuthStateListener(listener)
    }
}
