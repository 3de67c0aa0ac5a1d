package com.cydarex.apks.scenes.catchup

import catalog.Channel
import com.cydarex.apks.utils.main
import fr.selleren.domain.entities.MediaTrack
import fr.selleren.domain.entities.QueueItem
import items.ItemHolder

class CatchupSelectLambda(
    private val source: ItemHolder<out MediaTrack>,
    private val program: Channel,
    private val fragment: EpgQuickActionsFragment
) {
    suspend operator fun invoke() {
        // The source's id fills both the second and fifth fields. A missing title becomes an empty
        // string.
        val queueItem = QueueItem(
            program,
            source.item.id,
            source.item.title ?: "",
            null,
            source.item.id,
            ""
        )
        main { PlaybackLambda(queueItem, fragment).invoke() }
    }
}
