package com.cydarex.apks.scenes.catchup

import catalog.Channel
import com.cydarex.apks.utils.main
import fr.selleren.domain.entities.MediaTrack
import fr.selleren.domain.entities.QueueItem
import items.ItemHolder

class CatchupSelectLambda(
    private val program: ItemHolder<out MediaTrack>,
    private val channel: Channel,
    private val fragment: EpgQuickActionsFragment
) {
    suspend operator fun invoke() {
        // The program id fills both the second and fifth fields. A missing title becomes an empty
        // string.
        val queueItem = QueueItem(
            channel,
            program.item.id,
            program.item.title ?: "",
            null,
            program.item.id,
            ""
        )
        main { PlaybackLambda(queueItem, fragment).invoke() }
    }
}
