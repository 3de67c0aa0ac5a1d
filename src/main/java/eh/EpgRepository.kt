package eh

import fr.selleren.domain.entities.MediaTrack
import java.io.File
import models.Channel as Epg
import yg.CategoryEntity

/** The programme guide (EPG) stored per playlist. */
interface EpgRepository {
    /** Drops the playlist's programmes when it has no channels left. */
    suspend fun clearCategory(category: CategoryEntity, channels: List<*>)

    /** Imports an XMLTV file for the playlist; returns how many programmes it then holds. */
    suspend fun save(file: File, category: CategoryEntity): Long

    suspend fun findByChannelId(id: Long): List<Epg>

    suspend fun findByChannels(channels: List<MediaTrack>): Map<MediaTrack, List<Epg>>
}
