/*
 * Stamps the primary sync time in SyncTimeStore with one fixed parsed instant. The store is
 * resolved from the app-wide container through a property delegate keyed by the companion's
 * reference, and run returns the result of tryEmit.
 */
package com.cydarex.apks.scenes.live_tv.fragments

import app.AppHolder
import datetime.Timestamp
import lookup.DiLookup
import strings.StringDecryptor
import org.kodein.type.TypeToken
import org.kodein.type.typeToken
import refs.PropertyRefs
import store.SyncTimeStore
import timeutil.InstantParser

class StampMoviesSyncTime {
    companion object {
        /**
         * A single reference to a property of GroupDetailsFragment, used only as the delegate key
         * for the lookup.
         */
        val properties = arrayOf(
            PropertyRefs.propertyRef(GroupDetailsFragment::class.java, StringDecryptor.decrypt("ScKit-b4e350f9201b1a78e6305a8592134d55", "ScKit-b7f903d285e8db2a"), StringDecryptor.decrypt("ScKit-051c0d91dbb12998607a2b5a11d15023", "ScKit-b7f903d285e8db2a"), 0)
        )
    }

    /**
     * Resolves SyncTimeStore from the app container, then calls tryEmit on primarySyncTime with one
     * fixed parsed instant and returns its result.
     */
    suspend fun run(): Any? {
        val container = AppHolder.di
        // The lookup is keyed on SyncTimeStore through the generic supertype of a TypeReference
        // subclass.
        val token = typeToken(SyncTimeStoreTypeReference().superType) as TypeToken<SyncTimeStore>
        // Reading value performs the retrieval, and the cast fails if another type is bound.
        val store = DiLookup.instance(container, token, null)
            .provideDelegate(null, properties[0]).value as SyncTimeStore
        return store.primarySyncTime().tryEmit(Timestamp(InstantParser.parse(StringDecryptor.decrypt("ScKit-f4668ca90c1d396d0cfe5886aa1bfc8d8c56ab1b2e94d841a2738e3d9f720b74", "ScKit-b7f903d285e8db2a"))))
    }
}
