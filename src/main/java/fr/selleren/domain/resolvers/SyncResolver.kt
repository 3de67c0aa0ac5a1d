package fr.selleren.domain.resolvers

import yg.CategoryEntity

/** Pulls the signed-in account's data from the cloud. */
interface SyncResolver {
    suspend fun canSync(): Result<Boolean>

    suspend fun sync(): Result<Unit>

    suspend fun uploadPlaylist(playlist: CategoryEntity)

    suspend fun uploadFavorites()

    suspend fun uploadGroups()

    suspend fun uploadPlaybacks()

    suspend fun deletePlaylist(id: String)
}
