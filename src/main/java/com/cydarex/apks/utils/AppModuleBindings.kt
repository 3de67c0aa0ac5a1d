package com.cydarex.apks.utils

import com.cydarex.apks.utils.premium.PremiumResolverAdapter
import com.cydarex.apks.utils.work.AndroidWorkManager
import fr.selleren.data.SyncResolverAdapter
import fr.selleren.domain.resolvers.SyncResolver
import strings.StringDecryptor
import android.content.Context
import bh.AuthRepository
import androidx.work.WorkManager
import core.ProviderInfo
import events.EventListener
import gh.AppPreferences
import gh.JobScheduler
import kotlinx.coroutines.CoroutineScope
import metadata.MovieDataSource
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

// Registers the application's bindings on the module builder
object AppModuleBindings : (DI.Builder) -> Unit {

    override operator fun invoke(builder: DI.Builder) {
        with(builder) {
            // Each entry binds a type and then attaches a creator whose result type may differ,
            // here ProviderConfig built by AppInfoFactory.
            bind<ProviderInfo>() with provider { AppInfoFactory(this) as ProviderConfig }

            bind<AppPreferences>() with singleton { AppPreferences(instance<Context>()) }

            // AppUpdater lookups are served by GithubAppUpdaterFactory, which declares
            // GithubAppUpdater as its result.
            bind<AppUpdater>() with provider { GithubAppUpdaterFactory(this) as GithubAppUpdater }

            bind<SyncResolver>() with singleton { SyncResolverAdapterFactory(this) as SyncResolverAdapter }

            bind<MovieDataSource>() with provider { MovieDataHelperAdapterFactory(this) as MovieDataHelperAdapter }

            bind<JobScheduler>() with provider { AndroidWorkManagerFactory(this) as AndroidWorkManager }

            bind<AndroidTvUtils>() with provider { AndroidTvUtilsFactory(this) }

            // Tagged binding
            // Only this entry sets a tag, so lookups of CoroutineScope must pass the same
            // decrypted string. ConfigProvider supplies the application scope here.
            bind<CoroutineScope>(tag = StringDecryptor.decrypt("ScKit-e937d41ce5ad02697bba0d8dcd4d8da4", "ScKit-ee31c244bd22e263")) with singleton { ConfigProvider(this) }

            // ContextServiceProvider builds the WorkManager from the Context resolved out of this
            // same container.
            bind<WorkManager>() with provider { ContextServiceProvider(this) }

            bind<PremiumResolverAdapter>() with singleton { PremiumResolverFactory(this) as PremiumResolverAdapter }

            // The series and channel user-data singletons (SeriesUserDataPropertyFactory,
            // ChannelUserDataFirstPropertyFactory) are not bound: nothing in the app looks them up.

            // Argument-free entry for FirebaseAuthResolver. The argument-taking factory entry
            // (FirebaseAuthArgs) is not bound: nothing in the app defines or passes that argument.
            bind<AuthRepository>() with provider { FirebaseAuthResolverFactory(this) as FirebaseAuthResolver }

            bind<EventListener>() with provider { NoOpListenerFactory(this) as NoOpListener }

            bind<bh.AuthViewModel>() with provider { bh.AuthViewModel() }

            // A pairing with a phone opens its own connection.
            bind<fr.selleren.domain.resolvers.DeviceInitResolver>() with provider { fr.selleren.data.utils.stomp.WebSocketInitResolver() }
        }
    }
}
