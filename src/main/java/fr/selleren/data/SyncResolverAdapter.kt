package fr.selleren.data

import account.AccountRepository
import fr.selleren.domain.resolvers.SyncResolver
import injection.inject

/**
 * The cloud backend is not available here: sync is only offered while a cloud account is signed
 * in, and there is nothing to pull.
 */
class SyncResolverAdapter : SyncResolver {
    private val accounts: AccountRepository by inject()

    override suspend fun canSync(): Result<Boolean> =
        Result.success(accounts.observeAccount().value != null)

    override suspend fun sync() {
    }
}
