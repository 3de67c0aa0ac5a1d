/*
 * For a given Realm, runs a RealmChannel query narrowed by RealmQueryHelper.inRange to a Long
 * range, then takes a snapshot of the results.
 */
package fr.selleren.data.realm.repositories

import fr.selleren.data.realm.entities.RealmChannel
import io.realm.Realm
import realmdb.RealmQueryHelper
import fr.selleren.data.realm.repositories.ChannelIdReference as ChannelRangePropertyRef

class ChannelQueryInitializer(private val ids:ClosedRange<Long>):Function1<Realm, Unit> {
    override fun invoke(p1: Realm) {
        p1.where(RealmChannel::class.java).also {
            // The range given at construction is applied before findAll runs.
            RealmQueryHelper.inRange(it,ChannelRangePropertyRef,ids)
        }.findAll().createSnapshot()
    }
}
