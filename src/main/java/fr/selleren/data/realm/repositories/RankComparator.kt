/*
 * Orders MediaTrack items by userState.updatedAt. When either value is missing, the result of fm.d
 * on a decoded fixed instant is used instead.
 */
package fr.selleren.data.realm.repositories

import fr.selleren.domain.entities.MediaTrack
import kotlinx.datetime.Instant
import strings.StringDecryptor as StringDecoder

// Descending order; entries without a state fall back to a fixed value
class RankComparator<T>: Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val fallback=StringDecoder.decode("ScKit-a0fc931b78291b48343596224da59c98cfc395c00cde9d76a152d1dc35810357",
            "ScKit-182a6e4529b43962")

        // Items that are not MediaTrack make the cast throw ClassCastException.
        val rankA=(a as MediaTrack<*>).userState?.updatedAt?: fm.d(Instant.parse(fallback))
        val rankB=(b as MediaTrack<*>).userState?.updatedAt?: fm.d(Instant.parse(fallback))

        // Swapping the arguments puts later values first.
        return compareValues(rankB,rankA)

    }
}
