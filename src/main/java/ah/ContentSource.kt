package ah

import ch.PageRange
import ch.SearchFilter
import dh.DataStore
import fh.normalized
import fr.selleren.domain.entities.MediaTrack
import fr.selleren.domain.entities.SeriesEntry
import fr.selleren.domain.entities.TrackItem
import yg.Series

/** The playlists' movies, series and channels, as the search screen finds them by name. */
class ContentSource(private val store: DataStore) {
    val movies = Search(TrackItem::class.java, { it.name }) { it }
    val series = Search(Series::class.java, { it.name }) { SeriesEntry(it) }
    val channels = Search(MediaTrack::class.java, { it.title.orEmpty() }) { it }

    inner class Search<T : Any>(private val type: Class<T>, private val name: (T) -> String, private val result: (T) -> Any) {
        /** The items within [filter] whose name holds [query], case and accents aside, in id order. */
        fun search(query: String, filter: SearchFilter): List<Any> {
            val wanted = query.normalized(false)
            return store.inRange(type, filter.idRange(), PageRange.DEFAULT).filter { wanted in name(it).normalized(false) }.map(result)
        }
    }
}
