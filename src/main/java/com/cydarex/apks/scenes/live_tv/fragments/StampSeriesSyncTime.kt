/*
 * Stamps the secondary sync time in SyncTimeStore with one fixed parsed instant. It resolves the
 * store in the same way as the primary variant and returns the result of tryEmit to the caller.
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

class StampSeriesSyncTime {
    companion object {
        /**
         * One property reference on GroupDetailsFragment, passed as the key when the delegate
         * provides the store.
         */
        val properties = arrayOf(
            PropertyRefs.propertyRef(GroupDetailsFragment::class.java, StringDecryptor.decrypt("ScKit-d205f6567ac36f0cda8ffa1b092cac5f", "ScKit-97f947a53d8999a6"), StringDecryptor.decrypt("ScKit-f1e3e7ec797647165ca9efe071c45bd2", "ScKit-97f947a53d8999a6"), 0)
        )
    }

    /**
     * Resolves SyncTimeStore from the app container, then calls tryEmit on secondarySyncTime with one
     * fixed parsed instant and returns its result.
     */
    suspend fun run(): Any? {
        val container = AppHolder.di
        // The type token is taken from a TypeReference subclass, so the generic SyncTimeStore type
        // is kept at runtime.
        val token = typeToken(SyncTimeStoreTypeReference().superType) as TypeToken<SyncTimeStore>
        val store = DiLookup.instance(container, token, null)
            .provideDelegate(null, properties[0]).value as SyncTimeStore
        // Nothing is emitted if the lookup or cast above throws, and that exception propagates out
        // of run.
        return store.secondarySyncTime().tryEmit(Timestamp(InstantParser.parse(StringDecryptor.decrypt("ScKit-7c33df09d8babc74ca86147235376a15d24b1126b32720a2547e8441e42cd883", "ScKit-97f947a53d8999a6"))))
    }
}
