/*
 * Holds one season's details, with all eight properties nullable and defaulting to null, so a
 * season can be built from partial data. toString interleaves decoded text pieces with the values
 * in declaration order.
 */
package fr.selleren.domain.xtream.models

import strings.StringDecryptor as StringDecoder

/**
 * Unlike the movie data, episode_count, id and season_number are Int?, so they cannot hold
 * non-numeric text; the other five are strings.
 */
data class XtreamCodesApiSeason(
    val air_date: String? = null,
    val episode_count: Int? = null,
    val id: Int? = null,
    val name: String? = null,
    val overview: String? = null,
    val season_number: Int? = null,
    val cover: String? = null,
    val cover_big: String? = null,
) {
    /**
     * Concatenates eight StringDecoder.decode results, sharing one second argument, with the
     * properties; null ints and strings both appear as null, decoding repeats on every call, and a
     * closing parenthesis ends it.
     */
    override fun toString(): String =
        StringDecoder.decode("ScKit-a5475f6bec38eb79ca775d12fd08944a3a21183b8d8e4ffae01c9d61ce3b5142", "ScKit-394d1a5f63557809") + air_date +
            StringDecoder.decode("ScKit-66b485160251af4912f3549486b8afbb9f43d3a2cd2c200a896690a0590c61aa", "ScKit-394d1a5f63557809") + episode_count +
            StringDecoder.decode("ScKit-781021c39c6c2cfcdbc06bfa7d9429a2", "ScKit-394d1a5f63557809") + id +
            StringDecoder.decode("ScKit-c7619203ae89949268cf3ed51c1694d5", "ScKit-394d1a5f63557809") + name +
            StringDecoder.decode("ScKit-519cbea5b1afe68c42129c0cb60f39be", "ScKit-394d1a5f63557809") + overview +
            StringDecoder.decode("ScKit-8ce1c51584fdf643167146144da5c7799f43d3a2cd2c200a896690a0590c61aa", "ScKit-394d1a5f63557809") + season_number +
            StringDecoder.decode("ScKit-21154bdf90c0b001385341fe01dce49a", "ScKit-394d1a5f63557809") + cover +
            StringDecoder.decode("ScKit-c72bfe9f6fc8a2a3cde1d0078975fdb0", "ScKit-394d1a5f63557809") + cover_big +
            ')'
}
