package bh

import androidx.lifecycle.ViewModel
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The sign-in and sign-out of the cloud account (`cloud.CloudLoginController` names it too). */
class AuthViewModel : ViewModel() {
    /** Signs in with e-mail and password; a refused sign-in throws the sign-in's error. */
    suspend fun signIn(email: String, password: String) {
        withContext(Dispatchers.IO) { FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password) }
    }

    fun signOut() = FirebaseAuth.getInstance().signOut()
}
