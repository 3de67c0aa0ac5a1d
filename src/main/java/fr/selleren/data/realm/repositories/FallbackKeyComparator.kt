/*
 * Orders items first by a GroupOrderingComparator and breaks its ties with each item's sort key.
 * Both arguments are cast to MediaTrack, so callers must only sort MediaTrack values with it.
 */
package fr.selleren.data.realm.repositories

import java.util.Comparator

import fr.selleren.domain.entities.MediaTrack

import parsing.KeyParser

import sorting.SortKey

import strings.StringDecryptor

class FallbackKeyComparator<T>(private val comparator: GroupOrderingComparator<T>) : Comparator<Any?> {

    override fun compare(t1: Any?, t2: Any?): Int {
        var result = comparator.compare(t1 as T, t2 as T)

        if (result == 0) {
            val fallback = StringDecryptor.decrypt("ScKit-95d4c297deca01861629b98b9646efd69935b416d2895a210a81ea79da5b8b1b","ScKit-5065e51840eacc90")
            // A track whose metadata or fallbackKey is null gets a SortKey parsed from the same
            // fixed string, so two such tracks compare equal and keep their order in a stable
            // sort.
            val key1 = (t1 as MediaTrack).metadata?.fallbackKey
                    ?: SortKey(KeyParser.parse(fallback))
            val key2 = (t2 as MediaTrack).metadata?.fallbackKey
                    ?: SortKey(KeyParser.parse(fallback))

            result = compareValues(key1, key2)
        }

        return result

    }

}
