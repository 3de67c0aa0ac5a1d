package episodes

import fr.selleren.domain.entities.MediaEpisode
import fr.selleren.domain.entities.SeriesEntry
import fr.selleren.domain.entities.VodItem

/** An episode with the season it is in. */
data class EpisodeEntry(val season: Long, val episode: MediaEpisode)

/** A series' season numbers and its episodes in season order; a movie has none. */
fun loadEpisodes(item: VodItem): Pair<List<Long>, List<EpisodeEntry>> {
    val series = item as? SeriesEntry ?: return emptyList<Long>() to emptyList()
    return series.seasons to series.episodes.map { EpisodeEntry(it.seasonNumber, it) }
}
