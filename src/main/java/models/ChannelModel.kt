package models

import fr.selleren.data.realm.entities.RealmChannel
import fr.selleren.data.realm.entities.RealmChannelUserData
import fr.selleren.domain.entities.MediaTrack

/** Turns stored channel rows into the live channels that the screens show. */
object ChannelModel {
    fun fromRealm(channel: RealmChannel, userData: RealmChannelUserData?, programme: Channel?): MediaTrack =
        MediaTrack(
            channel.id, null, userData?.explicit ?: false, null, 0L, channel.name, 0L, null,
            channel.epgId, programme, false, channel.addedAt ?: 0L,
        )
}
