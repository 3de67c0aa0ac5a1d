package fr.selleren.domain.resolvers

/** Pulls the signed-in account's data from the cloud. */
interface SyncResolver {
    suspend fun canSync(): Result<Boolean>

    suspend fun sync()
}
