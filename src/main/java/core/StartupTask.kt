package core

import ah.CategoryRepository

/** Work that the splash runs before the app is used: loads the stored playlists. */
class StartupTask(private val categoryRepository: CategoryRepository) {
    suspend fun run() {
        categoryRepository.loadProfiles()
    }
}
