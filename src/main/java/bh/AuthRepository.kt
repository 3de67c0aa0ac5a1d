package bh

import account.Account

/** The cloud sign-in: the user that is signed in, if any. */
interface AuthRepository {
    fun currentUser(): Account?
}
