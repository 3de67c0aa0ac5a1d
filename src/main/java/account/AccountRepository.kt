package account

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** A signed-in cloud account. */
data class Account(val id: String, val name: String)

/** The cloud account that is signed in, if any; sign-in sets it and sign-out clears it. */
class AccountRepository {
    private val account = MutableStateFlow<Account?>(null)

    fun observeAccount(): StateFlow<Account?> = account

    fun getCurrent(): Account? = account.value

    fun setAccount(value: Account?) {
        account.value = value
    }
}
