package com.cydarex.apks.utils

import account.Account
import android.content.Context
import bh.AuthRepository

/**
 * Stands in for Firebase sign-in, which is not available in this build: no user is ever signed
 * in, so there is no account to resolve.
 */
class FirebaseAuthResolver(context: Context) : AuthRepository {
    override fun currentUser(): Account? = null
}
