package fr.selleren.data

import account.AccountRepository
import fr.selleren.domain.resolvers.SyncResolver
import injection.inject
import yg.CategoryEntity

/**
 * The cloud backend is not available here: sync is only offered while a cloud account is signed
 * in, and there is nothing to pull or push.
 */
class SyncResolverAdapter : SyncResolver {
    private val accounts: AccountRepository by inject()

    override suspend fun canSync(): Result<Boolean> =
        Result.success(accounts.observeAccount().value != null)

    /** Fails without a signed-in account; with one there is nothing to pull. */
    override suspend fun sync(): Result<Unit> =
        if (accounts.observeAccount().value != null) Result.success(Unit)
        else Result.failure(IllegalStateException("No cloud account is signed in"))

    override suspend fun uploadPlaylist(playlist: CategoryEntity) {
    }

    override suspend fun uploadFavorites() {
    }

    override suspend fun uploadGroups() {
    }

    override suspend fun uploadPlaybacks() {
    }

    override suspend fun deletePlaylist(id: String) {
    }
}
