package fr.selleren.data.realm.entities

import io.realm.RealmObject
import io.realm.annotations.RealmClass

/** Playback progress stored inside a channel's, episode's or movie's user data. */
@RealmClass(embedded = true)
open class RealmPlayback : RealmObject() {
    /** Epoch milliseconds of the save. */
    var updatedAt: Long = 0

    var position: Float = 0f

    /** Duration in milliseconds. */
    var duration: Long = 0

    /** Set when the user deleted the progress. */
    var deleted: Boolean = false

    /** Id of the selected segment (Progress.segment?.id), if any. */
    var segment: String? = null

    /** Id of the selected track (Progress.track?.id), if any. */
    var track: String? = null
}
