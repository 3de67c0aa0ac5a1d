/*
 * Builds a new profile from a stored session and user toggles, saves it through ProfileService,
 * fetches and stores its categories, then registers it with the app store. The caller must set
 * request before calling download. If any step after creation fails, the created profile is
 * deleted and the error is rethrown.
 */
package com.cydarex.apks.scenes.create_profile

import accounts.AccountRepository
import androidx.lifecycle.ViewModel
import core.Injector
import core.ProfileDefaults
import dates.InstantParser
import fr.selleren.domain.resolvers.CategoriesResolver
import java.util.UUID
import model.Profile
import model.ProfileLink
import model.ProfileOptions
import model.Session
import org.kodein.di.instance
import platform.AppStore
import platform.Logger
import profiles.ProfileService
import strings.StringDecryptor as StringDecoder
import datetime.Timestamp
import kotlinx.coroutines.flow.MutableStateFlow

class SetupViewModel : ViewModel() {

    /**
     * Session the new profile is created for; download throws NullPointerException if this is
     * still null.
     */
    var request: Session? = null
    var downloadStarted = false

    /**
     * Name given to each profile created here, unless it is changed before download.
     */
    var name = StringDecoder.decode("ScKit-e09f55ea8252e897aa6996de1ecb7379", "ScKit-170a06ab648d6c45")

    init {
        // The returned flow is not kept.
        MutableStateFlow(false)
    }

    /**
     * All four toggles start as true, so a profile created without user changes enables proxy,
     * cache, auto-update and change notifications; their values are read once, when download
     * builds the profile.
     */
    val useProxy = MutableStateFlow(true)
    val useCache = MutableStateFlow(true)
    val autoUpdate = MutableStateFlow(true)
    val notifyOnChange = MutableStateFlow(true)

    suspend fun download(forceRefresh: Boolean): Profile {
        val request = this.request!!

        val downloadStore by Injector.container.di.instance<AppStore>()
        val downloadUseCase by Injector.container.di.instance<ProfileService>()

        // A forced refresh links the new profile to the current account if one exists; otherwise,
        // or when forceRefresh is false, the profile stays unlinked.
        val state = if (forceRefresh) {
            val profileRepo by Injector.container.di.instance<AccountRepository>()
            val current = profileRepo.getCurrent()

            if (current != null) {
                ProfileLink.Linked(current.id, Timestamp.DEFAULT)
            } else {
                ProfileLink.None
            }
        } else {
            ProfileLink.None
        }

        // The id passed in is 0; everything afterwards uses the profile returned by create, so its
        // id is the one deleted on failure.
        val profile = downloadUseCase.create(
            Profile(
                uid = UUID.randomUUID().toString(),
                id = 0,
                state = state,
                name = name,
                removed = false,
                request = request,
                createdAt = Timestamp(
                    InstantParser.parse(
                        StringDecoder.decode(
                            "ScKit-bdd20cca295fca171f91445bdc7ab98c56b7856d7fda9c3d5e4b39437ec16dbb",
                            "ScKit-7a1d9ca4b8329ea7"
                        )
                    )
                ),
                installerType = ProfileDefaults.INSTALLER_TYPE,
                notifyOnChange = notifyOnChange.value,
                useCache = useCache.value,
                useProxy = useProxy.value,
                autoUpdate = autoUpdate.value,
                options = ProfileOptions(isCleanupEnabled = false, folder = null, strategy = ProfileDefaults.STRATEGY)
            )
        )

        try {
            val resolver by Injector.container.di.instance<CategoriesResolver>()
            val catalog = resolver.source.fetch(true, request)
            resolver.source.store(profile.entity, catalog)

            // Actions are dispatched in order: add, select, then refresh; the account link follows
            // only for a linked profile.
            downloadStore.dispatch(AppStore.Action.AddProfile(profile), false)
            downloadStore.dispatch(AppStore.Action.SelectProfile(profile), false)
            downloadStore.dispatch(AppStore.Action.RefreshProfile(profile), false)

            if (state is ProfileLink.Linked) {
                downloadStore.dispatch(AppStore.Action.Account.Link(profile.uid), false)
            }
        } catch (err: Throwable) {
            // The error is logged before the cleanup, then rethrown so the caller still sees the
            // failure.
            Logger.error(err = err)
            downloadUseCase.delete(profile.id, false)
            throw err
        }

        return profile
    }
}
