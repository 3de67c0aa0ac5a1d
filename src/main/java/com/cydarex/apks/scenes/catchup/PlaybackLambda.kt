/*
 * Starts catch-up playback of a queue item: it rejects a program whose time is too late, and
 * otherwise hands the item back and opens the live category.
 */
package com.cydarex.apks.scenes.catchup

import yg.Category
import clock.Moment
import com.cydarex.apks.utils.showToast
import common.findViewModelOwner
import fr.selleren.domain.entities.QueueItem
import x6.FragmentActions
import navigation.NavigationHelper
import navigation.SnackbarAction
import parsing.DateParser
import strings.StringDecryptor

class PlaybackLambda(
    private val queueItem: QueueItem,
    private val fragment: EpgQuickActionsFragment
) {
    suspend operator fun invoke() {
        val channel = queueItem.channel
        val time = channel.time
        // The channel time plus its zone offset at that time is compared with a moment parsed from
        // a decrypted date string, and a later time shows a toast and stops.
        val comparison = time.plus(channel.zone.offsetAt(time))
            .compareTo(Moment(DateParser.parse(StringDecryptor.decrypt("ScKit-f2211c89f22b08848db4ec7c314b0853e2a31d5faa6f8e775cebf3a0131909bd", "ScKit-7d986f406bbb4f09"))))
        if (comparison > 0) {
            fragment.requireContext().showToast(FutureMessageLambda(fragment))
            return
        }

        // Stored in the previous back-stack entry's saved state before navigating, and skipped if
        // there is no previous entry.
        fragment.findViewModelOwner().previousBackStackEntry?.savedStateHandle?.set(StringDecryptor.decrypt("ScKit-4f466b850444c8823ddaecf8842512e7", "ScKit-7d986f406bbb4f09"), queueItem)

        NavigationHelper.navigate(
            fragment.findViewModelOwner(),
            FragmentActions.OpenCategory(
                category = Category.CategoryKey.Live,
                position = queueItem.sequence,
                isStatic = false
            ),
            SnackbarAction
        )
    }
}
