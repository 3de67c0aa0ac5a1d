package platform

import ah.CategoryRepository
import gh.JobScheduler
import gh.JobScheduler.JobRequestKind
import model.Profile
import state.AppState
import yg.CategoryEntity
import yg.CategoryType

/** Carries out what the setup screens ask for a new playlist. */
class AppStore(
    private val playlists: CategoryRepository,
    private val state: AppState,
    private val scheduler: JobScheduler,
) {
    sealed interface Action {
        /** The playlist was stored: its background work is planned. */
        data class AddProfile(val profile: Profile) : Action
        /** The playlist becomes the current one. */
        data class SelectProfile(val profile: Profile) : Action
        /** The playlist's content is downloaded (the first download). */
        data class RefreshProfile(val profile: Profile) : Action

        sealed interface Account : Action {
            /** The playlist with this uid is linked to the signed-in cloud account and uploaded. */
            data class Link(val uid: String) : Account
        }
    }

    /** [flag] is handed to the scheduler: it marks an update of something already there. */
    suspend fun dispatch(action: Action, flag: Boolean) {
        when (action) {
            is Action.AddProfile -> scheduler.onProfileChanged(stored(action.profile), flag)
            is Action.SelectProfile -> state.selectedItem.value = stored(action.profile)
            is Action.RefreshProfile -> scheduler.dispatchEvent(JobRequestKind.InitialSync(stored(action.profile)), flag)
            is Action.Account.Link -> playlists.getAll().filter { it.uid == action.uid }.forEach {
                val linked = it.copy(type = CategoryType.Extended)
                playlists.update(linked)
                scheduler.onProfileChanged(linked, true)
            }
        }
    }

    private fun stored(profile: Profile): CategoryEntity = playlists.getAll().first { it.id == profile.id }
}
