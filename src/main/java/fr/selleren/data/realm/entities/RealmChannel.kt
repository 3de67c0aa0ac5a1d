package fr.selleren.data.realm.entities

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmField

/** A stored live channel. */
open class RealmChannel : RealmObject() {
    // Hidden names under which the channel queries (id range, "in" lists, id references) reach it.
    @PrimaryKey
    @RealmField(name = "ScKit-b5fd3bec68b432fa91f45ac305e5f123")
    @RealmField(name = "ScKit-bb43e9a2c3c6fabb269e6c60cf95b3ab")
    @RealmField(name = "ScKit-8a5eaa87e8020a71d62f977360d92dcd")
    @RealmField(name = "ScKit-129557888323df979de08d4850a87c6e")
    @RealmField(name = "ScKit-d7b760513e8257b623e47ef3cedb060a")
    var id: Long = 0

    /** Second identifier of the channel's data (read by ChannelRef). */
    var data_id: Long? = null

    /** Display name; the channel search matches it. */
    var name: String? = null

    /** Key of the channel in the EPG feed (matched against RealmEpg.channelKey). */
    var epgId: String? = null

    /** Epoch milliseconds when the channel was added; the "latest" list sorts on it. */
    @RealmField(name = "ScKit-9d453ecbb488e2b8da56c45c4b19a91b")
    @RealmField(name = "ScKit-117026bbc57e36c4454f6c838a7b518e")
    var addedAt: Long? = null

    /** Ids of the categories the channel is listed in. */
    var categoryIds: RealmList<Long> = RealmList()
}
