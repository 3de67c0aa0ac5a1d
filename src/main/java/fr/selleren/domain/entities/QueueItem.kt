/*
 * A serializable data class holding one queued entry: its creator channel, a sequence number, a
 * label, an optional quality and the id and format that Playable requires. Equality, hashing and
 * copy come from the data class and cover all six constructor fields. The two getters at the end
 * only pass through stored fields, so they always agree with creator and id.
 */
package fr.selleren.domain.entities

import model.Channel
import model.Quality
import strings.StringDecryptor
import java.io.Serializable

// ════════════════════════════════════════════════════════════════════════════
// ENTITÉS MÉTIER
// ════════════════════════════════════════════════════════════════════════════

/**
 * Track in the queue
 */
data class QueueItem(
    val creator: Channel,
    val sequence: Long,
    val label: String,
    val origin: Quality?,
    override val id: Long,
    override val format: String,
) : Playable, Serializable {

    /**
     * Builds the text by appending the six fields in declaration order, with separators from
     * StringDecryptor.decrypt between them, and closes with ')'. A null origin is appended as
     * "null".
     */
    override fun toString(): String =
        StringBuilder(StringDecryptor.decrypt("ScKit-34ddcb9baccd8b2d1f90cfece162867b4a82ed7f87ecd5649b2e574b1d9e0412", "ScKit-6af847750b3d3bf5"))
            .append(creator)
            .append(StringDecryptor.decrypt("ScKit-e8c5ccdaa7cdb2e849c36afc04b0c7e1", "ScKit-6af847750b3d3bf5"))
            .append(sequence)
            .append(StringDecryptor.decrypt("ScKit-e0eaf34597e268357074a86d81a25a43", "ScKit-6af847750b3d3bf5"))
            .append(label)
            .append(StringDecryptor.decrypt("ScKit-853d36898140df17cfc0b508aa963701", "ScKit-6af847750b3d3bf5"))
            .append(origin)
            .append(StringDecryptor.decrypt("ScKit-0dcf9a112c1ffe077406792c9d5b335b", "ScKit-6af847750b3d3bf5"))
            .append(id)
            .append(StringDecryptor.decrypt("ScKit-7d9b7ae844d820cc084cda3713575eb7", "ScKit-6af847750b3d3bf5"))
            .append(format)
            .append(')')
            .toString()

    /** The programme, and the channel that it's replayed on, as the EPG details name them. */
    val channel: Channel get() = creator
    /**
     * Gives the item's own id, not a value taken from creator.
     */
    val channelId: Long get() = id
}
