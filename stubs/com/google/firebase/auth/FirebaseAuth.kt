// Stands in for Firebase Authentication (com.google.firebase:firebase-auth), which no registry
// serves here. It keeps the calls the app makes: the instance, its signed-in user, the state
// listeners, e-mail and password sign-in and sign-out. The accounts are those of the data file
// stubs/auth/accounts.tsv (or the file named by the system property `auth.accounts`): one a line,
// uid, e-mail, password and display name separated by tabs. A wrong password or an unknown e-mail
// is refused; the signed-in user lasts as long as the process.
package com.google.firebase.auth

import java.io.File

class FirebaseUser(val uid: String, val email: String?, val displayName: String?) {
    /** The sign-in method of the user: e-mail and password is the only one here. */
    val providerId: String get() = "password"
}

class FirebaseAuthException(val errorCode: String, message: String) : Exception(message)

class FirebaseAuth private constructor() {
    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    private val listeners = java.util.concurrent.CopyOnWriteArrayList<AuthStateListener>()

    /** As Firebase does, a new listener hears the current state at once, then every change. */
    fun addAuthStateListener(listener: AuthStateListener) {
        listeners += listener
        listener.onAuthStateChanged(this)
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        listeners -= listener
    }

    /** Signs in the account of [email] if [password] is its own; otherwise throws. */
    fun signInWithEmailAndPassword(email: String, password: String): FirebaseUser {
        val account = accounts().firstOrNull { it[1] == email }
            ?: throw FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier.")
        if (account[2] != password) throw FirebaseAuthException("ERROR_WRONG_PASSWORD", "The password is invalid.")
        return FirebaseUser(account[0], account[1], account.getOrNull(3)).also { changeUser(it) }
    }

    fun signOut() = changeUser(null)

    private fun changeUser(user: FirebaseUser?) {
        currentUser = user
        listeners.forEach { it.onAuthStateChanged(this) }
    }

    private fun accounts(): List<List<String>> {
        val file = System.getProperty("auth.accounts")?.let(::File)
            ?: generateSequence(File("").absoluteFile) { it.parentFile }.map { File(it, "stubs/auth/accounts.tsv") }.first { it.isFile }
        return file.readLines().filter { it.isNotBlank() && !it.startsWith("#") }.map { it.split('\t') }
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
