/*
 * Builds a cold flow that fetches details for one item, chosen by its runtime type, with each
 * lookup run through a timeout helper.
 */
package fr.selleren.domain.resolvers

import ah.TimeoutHelper
import eh.ContentSource
import eh.TmdbMovieService
import fr.selleren.domain.entities.TrackItem
import kotlinx.coroutines.flow.flow
import org.kodein.di.instance
import strings.StringDecryptor as StringDecoder
import model.Identifiable as MediaItem
import yg.Series
import zg.AppHolder

fun findData(
    items: MediaItem,
    timeoutMillis: Long,
) = flow {
    // Only TrackItem and Series match, so any other item completes the flow without emitting
    // anything.
    when (items) {
        is TrackItem -> emit(
            TimeoutHelper.runWithTimeout(timeoutMillis, StringDecoder.decode("ScKit-f15c8dfcab3117e74dee0a8064cc1c55", "ScKit-950eef7db96effd4")) {
                // When the value handed to the block is empty, no service is called and an empty
                // list is returned.
                if (it.isEmpty()) emptyList() else {
                    // The service is resolved from the app container only on this non-empty path.
                    val service: TmdbMovieService by AppHolder.di.di.instance()
                    service.fetchDetails(it)
                }
            },
        )

        is Series -> emit(
            TimeoutHelper.runWithTimeout(timeoutMillis, StringDecoder.decode("ScKit-f13b877f02d8dd2cd84187d09e89ef05", "ScKit-950eef7db96effd4")) {
                if (it.isEmpty()) emptyList() else {
                    val source: ContentSource by AppHolder.di.di.instance()
                    source.fetchSeriesDetails(it)
                }
            },
        )
    }
}
