package com.cydarex.apks.scenes.vod_details

import java.util.UUID

import strings.StringDecryptor as StringDecoder

import items.Identifiable
import fr.selleren.domain.entities.MediaEpisode
import values.DetailsValue
import episodes.EpisodeEntry

/**
 * The id of each key is its qualified class name, or a random one when the class has none.
 */
sealed interface DetailsKey : Identifiable {
    /**
     * Every instance of one class shares this id, so two TextKeys with different text get the same
     * id. A class without a qualified name gets a fresh random id on each read, so its id never
     * equals itself.
     */
    override val id: Any
        get() = this::class.qualifiedName ?: UUID.randomUUID().toString()

    object NoneKey : DetailsKey

    object UnknownKey : DetailsKey
    object EmptyKey : DetailsKey

    object NullKey: DetailsKey
    data class TextKey(
        val text: String,
    ) : DetailsKey {
        /**
         * Only the text form changes here; equals and hashCode still come from the data class and
         * compare text.
         */
        override fun toString(): String =
            StringDecoder.decode("ScKit-3de9d25cabad6a72ffeee56d822ae3992f213ebd378046d679069aa291ccfb20",
                "ScKit-5a974a3ff72586ae") + text + ")"
    }

    data class BoolKey(
        val flag: Boolean,
    ) : DetailsKey {
        override fun toString(): String =
            StringDecoder.decode("ScKit-891a9540d7d51a1f14e5091b10000d5e293ea930ed3149acfacafbedc821726a",
                "ScKit-549c0d9eba97332c") + flag + ")"
    }

    data class EntityKey(
        val entity: MediaEpisode,
    ) : DetailsKey {
        override fun toString(): String =
            StringDecoder.decode("ScKit-3f6292ca39ec8b5e11e3e211e6e54e776179a92b6de102353df7c2f5fecd8b9f",
                "ScKit-f60d33b47ee7106f") + entity + ")"
    }

    /**
     * A null value is allowed and prints as "null" in toString.
     */
    data class ObjectKey(
        val value: DetailsValue?,
    ) : DetailsKey {
        override fun toString(): String =
            StringDecoder.decode("ScKit-bdc6c1d245cd22a0af92e3b6d86844dd761c1a9113ddfcb03762fbe5fd93ddb6",
                "ScKit-deae0714ba5a13f4") + value + ")"
    }

    data class StringKey(
        val text: String,
    ) : DetailsKey {
        override fun toString(): String =
            StringDecoder.decode("ScKit-b9a21151659fe3439c44d47d95913118",
                "ScKit-c111da80ae33175c") + text + ")"
    }

    data class IntKey(
        val number: Int,
    ) : DetailsKey {
        override fun toString(): String =
            StringDecoder.decode("ScKit-faed6b3750664c1ad742936ed2ae01028cdcee57c27a86c0ccc92f69850095f5",
                "ScKit-1373e2fff93d2a6c") + number + ")"
    }

    // The buttons of the details page's header (buildRows).
    object Rating : DetailsKey
    object RatingDetails : DetailsKey
    object AddRating : DetailsKey

    /** Plays [episode]: the one last watched, else the first. */
    data class Episode(val episode: MediaEpisode) : DetailsKey

    /** Opens the episodes, at the one last watched when there is one. */
    data class EpisodeList(val lastWatched: EpisodeEntry?) : DetailsKey
    data class Seasons(val count: Int) : DetailsKey
    data class Favorite(val isFavorite: Boolean) : DetailsKey
    data class Trailer(val url: String) : DetailsKey

    /** Marks an item that is available and not locked. */
    object None : DetailsKey
    data class Play(val url: String) : DetailsKey
}
