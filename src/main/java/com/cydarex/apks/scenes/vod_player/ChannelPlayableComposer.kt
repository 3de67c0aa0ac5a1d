/*
 * Hands the view model a live queue item for the channel with its window moved to the hour after
 * its current end, keeping the item's id, sequence and label.
 */
package com.cydarex.apks.scenes.vod_player

import fr.selleren.domain.entities.QueueItem
import yg.Category
import models.Channel
import kotlin.time.Duration.Companion.hours

internal class ChannelPlayableComposer(
	private val model: VodPlayerViewModel,
	private val item: QueueItem,
	private val channel: Channel
) {
	/**
	 * For example, a channel ending at 21:00 becomes an item running from 21:00 to 22:00.
	 */
	suspend fun compose() = model.onCompose(item.id, Category.Key.Live, QueueItem(channel.copy(start = channel.end, end = channel.end + 1.hours), item.sequence, item.label, null, item.id, ""), false)
}
