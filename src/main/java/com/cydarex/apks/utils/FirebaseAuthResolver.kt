package com.cydarex.apks.utils

import account.Account
import account.AccountRepository
import android.content.Context
import bh.AuthRepository
import com.google.firebase.auth.FirebaseUser
import injection.inject

/** The cloud sign-in (Firebase Auth; here its stand-in): the signed-in account and its kind. */
class FirebaseAuthResolver(context: Context) : AuthRepository {
    private val accounts: AccountRepository by inject()

    override fun currentUser(): Account? = accounts.getCurrent()

    /** How the user signed in: the provider of the sign-in. */
    fun resolveAccountType(user: FirebaseUser): String = user.providerId
}
