package account

import bh.AuthRepository
import com.cydarex.apks.utils.FirebaseAuthResolver
import com.cydarex.apks.utils.observeCurrentAccount
import injection.inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

/** The cloud account that is signed in, if any: it follows the sign-in's state (observeCurrentAccount). */
class AccountRepository {
    private val account = MutableStateFlow<Account?>(null)
    private val resolver: AuthRepository by inject()

    init {
        // Unconfined: a sign-in or sign-out is seen here before its call returns.
        CoroutineScope(Dispatchers.Unconfined).launch {
            callbackFlow { observeCurrentAccount(resolver as FirebaseAuthResolver) }.collect { account.value = it }
        }
    }

    fun observeAccount(): StateFlow<Account?> = account

    fun getCurrent(): Account? = account.value
}
