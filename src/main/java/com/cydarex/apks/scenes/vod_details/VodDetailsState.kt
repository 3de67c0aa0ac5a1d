/*
 * Models the states of the VOD details screen as a closed set: the full content, an episode
 * selection, a list of season or episode entries, and a list of seasons. Each concrete state shown
 * takes its id from its class's simple name, so all instances of one state share an id whatever
 * their fields hold. Most states override toString to join decoded labels with their field values
 * and end with ")".
 */
package com.cydarex.apks.scenes.vod_details

import strings.StringDecryptor as StringDecoder

import items.Identifiable
import items.SettingItem
import display.TextValue
import datetime.Timestamp
import media.EpisodeInfo
import media.SeasonItem

sealed interface VodDetailsState : Identifiable {

    data class VodDetailsContent(
        val title: String,
        val subtitle: String?,
        val rating: Double?,
        val releaseDate: String?,
        val poster: TextValue?,
        val genres: Timestamp?,
        val keys: List<DetailsKey>,
        val description: String?,
        val tags: List<String>,
    ): VodDetailsState {
        /**
         * The id is fixed per class, so a VodDetailsContent with a new title or new keys still has
         * the same id as the previous one.
         */
        override val id: Any
            get() = VodDetailsContent::class.java.simpleName
        /**
         * Places a decoded label before each field, in declaration order; a null field prints as
         * "null" through string concatenation.
         */
        override fun toString(): String =
            StringDecoder.decode("ScKit-58d61476ff6e0ec373ca402441aac0b3", "ScKit-47cf79cc23a9f814") + title +
                StringDecoder.decode("ScKit-03082b2d705d6b4b1edf58fb5e2a314a", "ScKit-47cf79cc23a9f814") + subtitle +
                StringDecoder.decode("ScKit-2d635d9eed5210acde0abb6fb8643d2a", "ScKit-47cf79cc23a9f814") + rating +
                StringDecoder.decode("ScKit-21715cf4c9dce3f511c6dab43a121223", "ScKit-47cf79cc23a9f814") + releaseDate +
                StringDecoder.decode("ScKit-46ef2ac97fd1adc5a154971e6780749c", "ScKit-47cf79cc23a9f814") + poster +
                StringDecoder.decode("ScKit-02531b6cb29d70da98d444af2aea7cb0", "ScKit-47cf79cc23a9f814") + genres +
                StringDecoder.decode("ScKit-c8904276087d977f213c4d9ddebca27c", "ScKit-47cf79cc23a9f814") + keys +
                StringDecoder.decode("ScKit-a7a8fa10bb2b5257197ec50cfa91cbfd", "ScKit-47cf79cc23a9f814") + description +
                StringDecoder.decode("ScKit-c0c5cc05ea7306fed5d01300641a340c", "ScKit-47cf79cc23a9f814") + tags + ")"
    }

    data class EpisodeSelection(
        val seasonTitle: String?,
        val episodeInfo: EpisodeInfo?,
    ) : VodDetailsState {
        override val id: Any
            get() = EpisodeSelection::class.java.simpleName

        /**
         * Same pattern: a null seasonTitle or episodeInfo appears as "null" in the text.
         */
        override fun toString(): String =
            StringDecoder.decode("ScKit-ea9f22778a212296b3fc6fb12ec9969412ace6d1fe58de46da06534d462f437e",
                "ScKit-1e79fa2f2d5b2822") + seasonTitle +
                StringDecoder.decode("ScKit-d1f976f953a977c94321f256a5fab983",
                    "ScKit-1e79fa2f2d5b2822") + episodeInfo + ")"
    }


    /**
     * Both subtypes expose entries, so callers can read the list without knowing which kind it is,
     * while each subtype keeps its own id.
     */
    sealed interface SeasonsAndEpisodes : VodDetailsState {
        val entries: List<SettingItem>

        data class Seasons(override val entries: List<SettingItem>) : SeasonsAndEpisodes {
            override val id: Any
                get() = Seasons::class.java.simpleName
            override fun toString(): String =
                StringDecoder.decode("ScKit-e66a9cd997380965234aeeeaec9838a9b7b5ecc5d5bd5c974f3a6bc09b1d9f76",
                    "ScKit-f36b9273d30c0879") + entries + ")"
        }

        data class Episodes(override val entries: List<SettingItem>) : SeasonsAndEpisodes {
            override val id: Any
                get() = Episodes::class.java.simpleName
            override fun toString(): String =
                StringDecoder.decode("ScKit-78447a473fbe54e9fa3b90bb7b25061e",
                    "ScKit-8a286431c602a232") + entries + ")"
        }
    }

    /**
     * A plain class, not a data class, so equals is by identity: two SeasonLists with the same
     * items are not equal, and toString is not overridden.
     */
    class SeasonList(val items: List<SeasonItem>): VodDetailsState {
        override val id: Any
            get() = SeasonList::class.java.simpleName
    }
}
