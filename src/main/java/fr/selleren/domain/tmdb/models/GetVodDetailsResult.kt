package fr.selleren.domain.tmdb.models

import logging.AppLogger

import java.time.LocalDate

import strings.StringDecryptor as StringDecoder

data class GetVodDetailsResult(
    val backdrop_path: String?,
    val poster_path: String?,
    val genres: List<Genre>?,
    val id: Long?,
    val overview: String?,
    val release_date: String?,
    val first_air_date: String?,
    val runtime: Int?,
    val tagline: String?,
    val title: String?,
    val original_title: String?,
    val name: String?,
    val original_name: String?,
    val vote_average: Double?,
    val vote_count: Int?,
    val images: GetMovieImagesResult?,
) {
    // Parsed once on construction; a missing or malformed date is logged and yields null
    val firstAirDate: LocalDate? = runCatching {
        // Only ISO dates such as "2021-03-05" parse; "2021", an empty string or null throws and
        // falls through to the handler below.
        LocalDate.parse(first_air_date)
    }.getOrElse {
        AppLogger.e(message = StringDecoder.decode("ScKit-1c77b4a7c08292ab3c9a0eb716c0cab5fbb4fb760047dac4cd798a7a179f3378", "ScKit-a8ae757f26ab1573"), throwable = it)
        null
    }

    // Parsed on every access; a missing or malformed date is logged and yields null
    val releaseDate: LocalDate?
        get() = runCatching {
            // Because this is a getter, each read of a missing or malformed value parses and logs
            // the error again.
            LocalDate.parse(release_date)
        }.getOrElse {
            AppLogger.e(message = StringDecoder.decode("ScKit-799ac179ff55b346e5d36142ad26f535bc751cf7c9ffc464d6253a83973f5db9", "ScKit-c24c0ef79345f874"), throwable = it)
            null
        }

    data class Genre(
        val name: String?,
    )
}
