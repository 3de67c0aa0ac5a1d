package parsing

import fr.selleren.data.realm.entities.RealmEpg
import java.io.File
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import javax.xml.stream.XMLInputFactory
import javax.xml.stream.XMLStreamConstants
import javax.xml.stream.XMLStreamReader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Reads the programmes of an XMLTV file (`<tv><programme start stop channel><title/><desc/>…`) as a
 * stream parse, handing them out in batches so a large guide is never held whole in memory.
 */
class EpgReader {

    /**
     * Emits the file's programmes for playlist [categoryId] in lists of at most [batchSize]; each
     * list is new, so the collector may clear it. Programmes without a channel or with an unreadable
     * start or stop are skipped.
     */
    fun readEpgs(categoryId: Long, batchSize: Long, file: File): Flow<MutableList<RealmEpg>> = flow {
        val limit = batchSize.coerceIn(1L, Int.MAX_VALUE.toLong()).toInt()
        var batch = ArrayList<RealmEpg>(minOf(limit, 1024))
        file.inputStream().buffered().use { input ->
            val reader = factory().createXMLStreamReader(input)
            try {
                while (reader.hasNext()) {
                    if (reader.next() == XMLStreamConstants.START_ELEMENT && reader.localName == "programme") {
                        val epg = readProgramme(reader, categoryId) ?: continue
                        batch.add(epg)
                        if (batch.size >= limit) {
                            emit(batch)
                            batch = ArrayList(minOf(limit, 1024))
                        }
                    }
                }
            } finally {
                reader.close()
            }
        }
        if (batch.isNotEmpty()) emit(batch)
    }

    /** Reads one `<programme>` element; the reader is left on its end tag. */
    private fun readProgramme(reader: XMLStreamReader, categoryId: Long): RealmEpg? {
        val channel = reader.getAttributeValue(null, "channel")?.trim()
        val start = parseTime(reader.getAttributeValue(null, "start"))
        val stop = parseTime(reader.getAttributeValue(null, "stop"))
        var title: String? = null
        var desc: String? = null
        var depth = 1
        while (depth > 0 && reader.hasNext()) {
            when (reader.next()) {
                XMLStreamConstants.START_ELEMENT -> {
                    // Only direct children are read; the first title and desc win.
                    if (depth == 1 && reader.localName == "title" && title == null) {
                        title = reader.elementText.trim()
                    } else if (depth == 1 && reader.localName == "desc" && desc == null) {
                        desc = reader.elementText.trim()
                    } else {
                        depth++
                    }
                }
                XMLStreamConstants.END_ELEMENT -> depth--
            }
        }
        if (channel.isNullOrEmpty() || start == null || stop == null) return null
        return RealmEpg().apply {
            id = "$categoryId|$channel|$start"
            this.categoryId = categoryId
            channelKey = channel
            name = title
            description = desc
            this.start = start
            end = stop
        }
    }

    private fun factory(): XMLInputFactory = XMLInputFactory.newInstance().apply {
        // The guide names xmltv.dtd; it is neither fetched nor needed.
        setProperty(XMLInputFactory.SUPPORT_DTD, false)
        setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false)
        setProperty(XMLInputFactory.IS_COALESCING, true)
    }

    internal companion object {
        private val WITH_OFFSET = DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z")
        private val LOCAL = DateTimeFormatter.ofPattern("yyyyMMddHHmmss")

        /**
         * XMLTV time ("20240101120000 +0100") as epoch milliseconds; a time without offset is read
         * as UTC. Null when unreadable.
         */
        fun parseTime(value: String?): Long? {
            val text = value?.trim()?.replace(Regex("\\s+"), " ") ?: return null
            return runCatching {
                if (text.length > 14) {
                    OffsetDateTime.parse(text, WITH_OFFSET).toInstant().toEpochMilli()
                } else {
                    LocalDateTime.parse(text.take(14), LOCAL).toInstant(ZoneOffset.UTC).toEpochMilli()
                }
            }.getOrNull()
        }
    }
}
