package fr.selleren.domain.utils

import ah.CategoryRepository
import org.kodein.di.instance
import strings.StringDecryptor as StringDecoder
import yg.CategoryEntity
import zg.AppHolder

/**
 * Block offset to global id: entity 2, offset 5 gives 20,000,005.
 */
fun plusRangeStart(offset: Long, entity: CategoryEntity): Long =
    offset + entity.idRange().start

fun minusRangeStart(offset: Long, entity: CategoryEntity): Long =
    offset - entity.idRange().start

/** The same two, called on the id. */
@JvmName("idMinusRangeStart")
fun Long.minusRangeStart(entity: CategoryEntity): Long = minusRangeStart(this, entity)

@JvmName("idFindContainingOrNull")
fun Long.findContainingOrNull(entities: List<CategoryEntity>): CategoryEntity? = findContainingOrNull(this, entities)

fun fnv1aHash(s: String): Long {
    var hash = -0x340d631b7bdddcdbL  // 14695981039346656037 signé
    for (c in s) {
        // Hashes UTF-16 chars, not bytes; multiplication wraps modulo 2^64.
        hash = (hash xor c.code.toLong()) * 0x100000001b3L
    }
    return hash
}

/**
 * Each category owns ten million ids; id 3 spans 30,000,000 to 39,999,999.
 */
fun CategoryEntity.idRange(): LongRange =
    LongRange(id * 10_000_000, id * 10_000_000 + 9_999_999)

/** The same range, read as a property. */
val CategoryEntity.idRange: LongRange get() = idRange()

suspend fun relatedProfile(profileId: Long): CategoryEntity {
    val categoryRepository: CategoryRepository by AppHolder.di.di.instance()
    val profiles = categoryRepository.fetchAll()
    return findContaining(profileId, profiles)
}

/**
 * Throws on no match or empty list; duplicate ids keep the last entity.
 */
fun findContaining(id: Long, entities: List<CategoryEntity>): CategoryEntity =
    entities.associateBy { it.idRange() }
        .entries.find { it.key.contains(id) }
        ?.value
        ?: throw NoSuchElementException(
            StringDecoder.decrypt(
                "ScKit-008403d79e78a80c2f2ece94c7339860d5855ef3b86e3b020bb82a70f5bfbb8cce363661a2c60495962f24f8ef1007b174063774f81d0b2265af182bf3dc20d8",
                "ScKit-64385ae144ac371c"
            )
        )

fun findContainingOrNull(id: Long, entities: List<CategoryEntity>): CategoryEntity? =
    entities.associateBy { it.idRange() }
        .entries.find { it.key.contains(id) }
        ?.value

/** The playlist whose id range holds [profileId], as RealmEpgRepository looks it up. */
suspend fun findCategoryById(profileId: Long): CategoryEntity = relatedProfile(profileId)

/** The playlist whose id range holds [id]; null when none does. */
fun findCategoryEntity(id: Long, entities: List<CategoryEntity>): CategoryEntity? = findContainingOrNull(id, entities)

/** The playlist (source) that holds the item [id]. */
fun findSource(id: Long): CategoryEntity {
    val playlists: ah.CategoryRepository by injection.inject()
    return findContaining(id, playlists.getAll())
}
/** The playlist that lists the channel [channelId]. */
fun findForChannel(channelId: Long, categories: List<CategoryEntity>): CategoryEntity? = findContainingOrNull(channelId, categories)

/** The playlist whose id range holds [id]. */
fun loadCategory(id: Long): CategoryEntity {
    val playlists: CategoryRepository by AppHolder.di.instance()
    return checkNotNull(id.findContainingOrNull(playlists.getAll()))
}
