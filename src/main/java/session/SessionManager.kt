package session

import account.AccountRepository
import kotlinx.coroutines.flow.MutableStateFlow

/** Holds the cloud account of the session, following the account that is signed in. */
class SessionManager(private val accountRepository: AccountRepository) {
    val accountId = MutableStateFlow<String?>(null)

    suspend fun start() {
        switchAccount(accountRepository.observeAccount().value?.id)
    }

    suspend fun switchAccount(id: String?) {
        accountId.value = id
    }
}
