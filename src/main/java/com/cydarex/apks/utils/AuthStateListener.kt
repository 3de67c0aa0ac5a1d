/*
 * Turns each FirebaseAuth state change into a ReleaseAsset, or null when nobody is signed in, and
 * pushes it into a producer scope; observeCurrentAccount registers the listener and removes it
 * once that scope closes.
 */
package com.cydarex.apks.utils

import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.channels.ProducerScope
import strings.StringDecryptor

/**
 * FirebaseAuth listener that sends the signed-in account, or null when
 * nobody is signed in, to the given producer scope.
 */
class AuthStateListener(
    val continuation: ProducerScope<ReleaseAsset?>,
    val  resolver: FirebaseAuthResolver
) : FirebaseAuth.AuthStateListener {
    override fun onAuthStateChanged(auth: FirebaseAuth) {
        val payload: ReleaseAsset? = auth.currentUser?.let { user ->
            val uid = user.uid
            // The name falls back from a non-blank display name to the email, then to decrypted
            // text, so a blank display name without an email still yields a name.
            val name = user.displayName?.takeIf { it.isNotBlank() } ?: user.email
                ?: StringDecryptor.decrypt("ScKit-70df081f0b4aad702c98378d77c08e85", "ScKit-e71bbe3b0c67ab2d")
            val email = user.email
                ?: StringDecryptor.decrypt("ScKit-a0430be7f573f3b409a0f55765928ec6", "ScKit-e71bbe3b0c67ab2d")
            val accountType = resolver.resolveAccountType(user)
            ReleaseAsset(uid = uid, username = name,  email, accountType)
        }

        // trySend never suspends; if the channel rejects the value, the returned failure is
        // ignored and the update is dropped.
        continuation.trySend(payload)
    }
}
