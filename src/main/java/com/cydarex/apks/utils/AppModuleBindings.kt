package com.cydarex.apks.utils

import com.cydarex.apks.utils.premium.PremiumResolverAdapter
import com.cydarex.apks.utils.work.AndroidWorkManager

import fr.selleren.data.SyncResolverAdapter
import fr.selleren.domain.resolvers.SyncResolver

import strings.protection.runtime.core.codec.support.StringDecryptor

// Registers the application's bindings on the module builder
object AppModuleBindings : Function1<en.f_2.b_2, Unit> {

    override operator fun invoke(builder: en.f_2.b_2) {
        // Each entry declares a bound type with builder.e and then attaches a factory whose result
        // type may differ, here ProviderConfig under gh.a_2.
        val configBinding = builder.e(org.kodein.type.c_2(org.kodein.type.l_2.d(`AppModuleKt$AppModule$1$invoke$$inlined$bind$default$1`().a), gh.a_2::class.java), null, null)
        configBinding.a(hn.n_2(builder.b(), org.kodein.type.c_2(org.kodein.type.l_2.d(`AppModuleKt$AppModule$1$invoke$$inlined$provider$1`().a), ProviderConfig::class.java), ProviderConfigFactory))

        val preferencesBinding = builder.e(org.kodein.type.c_2(org.kodein.type.l_2.d(`AppModuleKt$AppModule$1$invoke$$inlined$bind$default$2`().a), gh.l_2::class.java), null, null)
        // Scope and context are read before builder.g() runs, and hn.v_2 receives those earlier
        // values. Every hn.v_2 entry below repeats this read-then-g() order, so keep g() after
        // both reads.
        val preferencesScope = builder.c()
        val preferencesContext = builder.b()
        builder.g()
        preferencesBinding.a(hn.v_2(preferencesScope, preferencesContext, false, org.kodein.type.c_2(org.kodein.type.l_2.d(`AppModuleKt$AppModule$1$invoke$$inlined$singleton$default$1`().a), gh.l_2::class.java), null, true, AppPreferencesFactory))

        val updaterBinding = builder.e(org.kodein.type.c_2(org.kodein.type.l_2.d(`AppModuleKt$AppModule$1$invoke$$inlined$bind$default$3`().a), LegacyImporter::class.java), null, null)
        // LegacyImporter lookups are served by GithubAppUpdaterFactory, which declares
        // GithubAppUpdater as its result.
        updaterBinding.a(hn.n_2(builder.b(), org.kodein.type.c_2(org.kodein.type.l_2.d(`AppModuleKt$AppModule$1$invoke$$inlined$provider$2`().a), GithubAppUpdater::class.java), GithubAppUpdaterFactory))

        val syncBinding = builder.e(org.kodein.type.c_2(org.kodein.type.l_2.d(`AppModuleKt$AppModule$1$invoke$$inlined$bind$default$4`().a), SyncResolver::class.java), null, null)
        val syncScope = builder.c()
        val syncContext = builder.b()
        builder.g()
        syncBinding.a(hn.v_2(syncScope, syncContext, false, org.kodein.type.c_2(org.kodein.type.l_2.d(`AppModuleKt$AppModule$1$invoke$$inlined$singleton$default$2`().a), SyncResolverAdapter::class.java), null, true, SyncResolverAdapterFactory))

        val movieBinding = builder.e(org.kodein.type.c_2(org.kodein.type.l_2.d(`AppModuleKt$AppModule$1$invoke$$inlined$bind$default$5`().a), ah.h_2::class.java), null, null)
        movieBinding.a(hn.n_2(builder.b(), org.kodein.type.c_2(org.kodein.type.l_2.d(`AppModuleKt$AppModule$1$invoke$$inlined$provider$3`().a), MovieDataHelperAdapter::class.java), MovieDataHelperAdapterFactory))

        val workBinding = builder.e(org.kodein.type.c_2(org.kodein.type.l_2.d(`AppModuleKt$AppModule$1$invoke$$inlined$bind$default$6`().a), gh.i_2::class.java), null, null)
        workBinding.a(hn.n_2(builder.b(), org.kodein.type.c_2(org.kodein.type.l_2.d(`AppModuleKt$AppModule$1$invoke$$inlined$provider$4`().a), AndroidWorkManager::class.java), AndroidWorkManagerFactory))

        val tvUtilsBinding = builder.e(org.kodein.type.c_2(org.kodein.type.l_2.d(`AppModuleKt$AppModule$1$invoke$$inlined$bind$default$7`().a), zg.w_2::class.java), null, null)
        tvUtilsBinding.a(hn.n_2(builder.b(), org.kodein.type.c_2(org.kodein.type.l_2.d(`AppModuleKt$AppModule$1$invoke$$inlined$provider$5`().a), AndroidTvUtils::class.java), AndroidTvUtilsFactory))

        // Tagged binding
        val taggedBinding = builder.e(org.kodein.type.c_2(org.kodein.type.l_2.d(`AppModuleKt$AppModule$1$invoke$$inlined$bind$default$8`().a), am.f0_2::class.java), StringDecryptor.decrypt("ScKit-e937d41ce5ad02697bba0d8dcd4d8da4", "ScKit-ee31c244bd22e263"), null)
        val taggedScope = builder.c()
        val taggedContext = builder.b()
        builder.g()
        // Only this entry sets a tag, so lookups of am.f0_2 must pass the same decrypted string.
        // ConfigProvider supplies v6.a_2.d here.
        taggedBinding.a(hn.v_2(taggedScope, taggedContext, false, org.kodein.type.c_2(org.kodein.type.l_2.d(`AppModuleKt$AppModule$1$invoke$$inlined$singleton$default$3`().a), v6.a_2::class.java), null, true, ConfigProvider))

        val serviceBinding = builder.e(org.kodein.type.c_2(org.kodein.type.l_2.d(`AppModuleKt$AppModule$1$invoke$$inlined$bind$default$9`().a), q4.x_2::class.java), null, null)
        // Bound and produced types are both q4.x_2. ContextServiceProvider builds it from the
        // Context resolved out of this same container.
        serviceBinding.a(hn.n_2(builder.b(), org.kodein.type.c_2(org.kodein.type.l_2.d(`AppModuleKt$AppModule$1$invoke$$inlined$provider$6`().a), q4.x_2::class.java), ContextServiceProvider))

        val premiumBinding = builder.e(org.kodein.type.c_2(org.kodein.type.l_2.d(`AppModuleKt$AppModule$1$invoke$$inlined$bind$default$10`().a), p8.d::class.java), null, null)
        val premiumScope = builder.c()
        val premiumContext = builder.b()
        builder.g()
        premiumBinding.a(hn.v_2(premiumScope, premiumContext, false, org.kodein.type.c_2(org.kodein.type.l_2.d(`AppModuleKt$AppModule$1$invoke$$inlined$singleton$default$4`().a), PremiumResolverAdapter::class.java), null, true, PremiumResolverAdapterFactory))

        val seriesBinding = builder.e(org.kodein.type.c_2(org.kodein.type.l_2.d(`AppModuleKt$AppModule$1$invoke$$inlined$bind$default$11`().a), p8.c_2::class.java), null, null)
        val seriesScope = builder.c()
        val seriesContext = builder.b()
        builder.g()
        // p8.c_2 is bound here, and p8.b_2 from SeriesUserDataPropertyFactory is produced for it.
        seriesBinding.a(hn.v_2(seriesScope, seriesContext, false, org.kodein.type.c_2(org.kodein.type.l_2.d(`AppModuleKt$AppModule$1$invoke$$inlined$singleton$default$5`().a), p8.b_2::class.java), null, true, SeriesUserDataPropertyFactory))

        val channelBinding = builder.e(org.kodein.type.c_2(org.kodein.type.l_2.d(`AppModuleKt$AppModule$1$invoke$$inlined$bind$default$12`().a), gh.n_2::class.java), null, null)
        val channelScope = builder.c()
        val channelContext = builder.b()
        builder.g()
        // p8.c_2 appears here as the produced type for gh.n_2, separate from its own binding in
        // seriesBinding above.
        channelBinding.a(hn.v_2(channelScope, channelContext, false, org.kodein.type.c_2(org.kodein.type.l_2.d(`AppModuleKt$AppModule$1$invoke$$inlined$singleton$default$6`().a), p8.c_2::class.java), null, true, ChannelUserDataFirstPropertyFactory))

        // Factory binding: creates a FirebaseAuthResolver from a FirebaseAuthArgs argument
        val authFactoryBinding = builder.e(org.kodein.type.c_2(org.kodein.type.l_2.d(`AppModuleKt$AppModule$1$invoke$$inlined$bind$default$13`().a), bh.b_2::class.java), null, null)
        // Shares bh.b_2 and the null tag with authBinding below. This one differs by taking a
        // FirebaseAuthArgs argument through hn.i_2.
        authFactoryBinding.a(hn.i_2(builder.b(), org.kodein.type.c_2(org.kodein.type.l_2.d(`AppModuleKt$AppModule$1$invoke$$inlined$factory$1`().a), FirebaseAuthArgs::class.java), org.kodein.type.c_2(org.kodein.type.l_2.d(`AppModuleKt$AppModule$1$invoke$$inlined$factory$2`().a), FirebaseAuthResolver::class.java), FirebaseAuthResolverFactory))

        val authBinding = builder.e(org.kodein.type.c_2(org.kodein.type.l_2.d(`AppModuleKt$AppModule$1$invoke$$inlined$bind$default$14`().a), bh.b_2::class.java), null, null)
        // Argument-free entry for bh.b_2, built by FirebaseAuthResolverProvider instead of the
        // argument-taking factory.
        authBinding.a(hn.n_2(builder.b(), org.kodein.type.c_2(org.kodein.type.l_2.d(`AppModuleKt$AppModule$1$invoke$$inlined$provider$7`().a), FirebaseAuthResolver::class.java), FirebaseAuthResolverProvider))

        val listenerBinding = builder.e(org.kodein.type.c_2(org.kodein.type.l_2.d(`AppModuleKt$AppModule$1$invoke$$inlined$bind$default$15`().a), eh.a_2::class.java), null, null)
        listenerBinding.a(hn.n_2(builder.b(), org.kodein.type.c_2(org.kodein.type.l_2.d(`AppModuleKt$AppModule$1$invoke$$inlined$provider$8`().a), NoOpListener::class.java), NoOpListenerFactory))
    }
}
