/*
 * Turns a loaded catalog item, plus optional extras, technical metadata and season list, into the
 * ordered rows of a details screen. buildRows unwraps the item, loads its episodes to find the
 * most recently watched one, and resolves its category through the DI container. From these it
 * derives the header's action keys and its uppercase tags, and formatRate renders frame rates for
 * those tags. A null or failed result yields no rows at all.
 */
package com.cydarex.apks.scenes.vod_details

import com.cydarex.apks.utils.displayLabel
import ah.CategoryRepository
import details.TrackMetaData
import details.VodExtras
import episodes.loadEpisodes
import fr.selleren.domain.entities.TrackItem
import fr.selleren.domain.resolvers.CategoriesResolver
import fr.selleren.domain.utils.findCategoryEntity
import injection.appDi
import java.time.format.DateTimeFormatter
import kotlin.time.Duration.Companion.minutes
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toJavaLocalDateTime
import kotlinx.datetime.toLocalDateTime
import logging.AppLogger
import models.Category
import models.MediaInfo
import models.Series
import models.SettingItem
import org.kodein.di.instance
import strings.StringDecryptor as StringDecoder

/*
 * Builds the rows of the VOD details screen from the loaded item,
 * its extras, its technical metadata and the season list.
 */
internal suspend fun buildRows(
    result: Result<SettingItem>?,
    extras: VodExtras?,
    meta: TrackMetaData?,
    seasons: List<*>?,
): List<DetailsRow> {
    // A null result and a failed Result both end here with an empty list, so no partial header is
    // built.
    val item = result?.getOrNull() ?: return emptyList()

    // Only the second element of the loaded pair is used. lastWatched is the episode whose
    // progress has the latest updatedAt, and it stays null when no episode has progress.
    val episodes = loadEpisodes(item).second
    // Most recently watched episode, if any
    val lastWatched = episodes
        .filter { it.episode.progress != null }
        .maxByOrNull { it.episode.progress!!.updatedAt }

    val categoriesResolver: CategoriesResolver by appDi.di.instance()
    // A failed category lookup is logged and becomes null, so the header loses only its category
    // tag instead of the whole build failing.
    val category: Category? = try {
        categoriesResolver.findCategory(item.categoryId, false)
    } catch (e: Throwable) {
        AppLogger.error(
            message = StringDecoder.decode("ScKit-299145bf582f8cce8a4a19a7d1e1b3cac6e8cba4859b4a0bd9602e647330d702", "ScKit-d9b7d070690d177f"),
            throwable = e,
        )
        null
    }

    // listOfNotNull keeps the keys in the written order and drops the null cases. A TrackItem with
    // a rating gets Rating and RatingDetails, and one without a rating gets AddRating. A Series
    // with seasons gets one Episode key: the last watched episode, or else the first loaded one.
    val buttons = listOfNotNull(
        if (item is TrackItem && item.rating != null) DetailsKey.Rating else null,
        if (item is TrackItem && item.rating != null) DetailsKey.RatingDetails else null,
        if (item is TrackItem && item.rating == null) DetailsKey.AddRating else null,
        if (item is Series && item.seasons.isNotEmpty() && lastWatched != null) DetailsKey.Episode(lastWatched.episode) else null,
        if (item is Series && item.seasons.isNotEmpty() && lastWatched == null) DetailsKey.Episode(episodes.first().episode) else null,
        if (item is Series && item.seasons.isNotEmpty()) DetailsKey.EpisodeList(lastWatched) else null,
        seasons?.let { DetailsKey.Seasons(it.size) },
        DetailsKey.Favorite(item.favorite?.isFavorite == true),
        if (item.trailerUrl != null) DetailsKey.Trailer(item.trailerUrl!!) else null,
        if (item.isAvailable() && !item.isLocked()) DetailsKey.None else null,
        if (item is TrackItem) DetailsKey.Play(item.playUrl()) else null,
    )

    val categoryRepository: CategoryRepository by appDi.di.instance()
    // Every entity is read on each build so that the item id can be matched to an entity for the
    // first tag.
    val categoryEntities = categoryRepository.getAll()

    val fpsSuffix = StringDecoder.decode("ScKit-244b1ca91a259becd495f413c1fc369a", "ScKit-e2e702105821939c")
    // This is null for items that are not tracks, so the media-info fallbacks below drop out.
    val trackItem = item as? TrackItem

    // Null tags are dropped, but the first tag is always present because a decoded default
    // replaces a missing label. Video info prefers meta, then the item's media description,
    // skipping blank values. The frame rate also prefers meta: 23.976 passes the 12–120 check and
    // becomes "23.976" plus the suffix, while 0 or 240 is dropped.
    val tags = listOfNotNull(
        findCategoryEntity(item.id, categoryEntities)?.displayLabel()
            ?: StringDecoder.decode("ScKit-c31e397794d0280c2917b91c2a76a957", "ScKit-8a97dab71d44a7e2"),
        item.duration?.takeIf { it > 10.minutes }?.let {
            // A duration of 10 minutes or less gives no tag, while 95 minutes gives "95" plus the
            // decoded suffix.
            it.inWholeMinutes.toString() + StringDecoder.decode("ScKit-9bc2b4db343f2641b22fa59547e14cfa", "ScKit-099ca7875385afa0")
        },
        item.releaseDate?.toLocalDateTime(TimeZone.UTC)?.year?.toString(),
        category?.name,
        listOf(meta?.videoInfo, trackItem?.mediaInfo?.let { MediaInfo.describe(it) }).firstOrNull { !it.isNullOrBlank() },
        meta?.audioInfo,
        // Frame rate, only when it lies in a plausible range
        listOfNotNull(
            meta?.frameRate?.takeIf { it.toFloat() in 12f..120f }?.let { formatRate(it.toFloat()) + fpsSuffix },
            trackItem?.mediaInfo?.frameRate?.takeIf { it.toFloat() in 12f..120f }?.let { formatRate(it.toFloat()) + fpsSuffix },
        ).firstOrNull { it.isNotBlank() },
    ).map { it.uppercase() }

    // The subtitle is the secondary title, or the primary title when the secondary one is null or
    // blank.
    val header = DetailsRow.Header(
        item.name,
        listOf(item.titles.secondary, item.titles.primary).firstOrNull { !it.isNullOrBlank() },
        item.voteAverage,
        item.overview,
        item.duration,
        item.releaseDate,
        buttons,
        item.images?.backdrop,
        tags,
    )

    // The row order is fixed: the header, then cast, similar and related only when non-empty, then
    // the info row. The info row shows the added date as yyyy-MM-dd in the device time zone,
    // whereas the release-year tag uses UTC.
    return listOfNotNull(
        header,
        extras?.cast?.takeIf { !it.isEmpty() }?.let { DetailsRow.Cast(it) },
        extras?.similar?.takeIf { !it.isEmpty() }?.let { DetailsRow.Vods.Similar(it) },
        extras?.related?.takeIf { !it.isEmpty() }?.let { DetailsRow.Vods.Related(it) },
        DetailsRow.Info(
            DateTimeFormatter.ISO_LOCAL_DATE.format(
                item.addedAt.toLocalDateTime(TimeZone.currentSystemDefault()).toJavaLocalDateTime()
            ),
            meta,
        ),
    )
}

/** A frame rate as the tags show it: up to three decimals, without trailing zeros (23.976, 25). */
private fun formatRate(rate: Float): String =
    java.math.BigDecimal(rate.toDouble()).setScale(3, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
