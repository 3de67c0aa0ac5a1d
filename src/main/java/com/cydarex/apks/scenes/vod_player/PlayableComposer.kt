/*
 * Hands the view model a live queue item built from the unchanged channel, reusing the original
 * item's id, sequence and label.
 */
package com.cydarex.apks.scenes.vod_player

import fr.selleren.domain.entities.QueueItem
import yg.Category
import models.Channel

internal class PlayableComposer(
	private val model: VodPlayerViewModel,
	private val item: QueueItem,
	private val channel: Channel
) {
	suspend fun compose() = model.onCompose(item.id, Category.Key.Live, QueueItem(channel, item.sequence, item.label, null, item.id, ""), false)
}
