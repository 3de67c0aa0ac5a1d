package com.cydarex.apks.utils

/**
 * The signed-in cloud account (AuthStateListener builds it from the sign-in's user): its uid, the
 * name shown, its e-mail and how it signed in. `account.Account` names it too.
 */
data class ReleaseAsset(val uid: String, val username: String, val email: String, val accountType: String) {
    val id: String get() = uid
    val name: String get() = username
}
