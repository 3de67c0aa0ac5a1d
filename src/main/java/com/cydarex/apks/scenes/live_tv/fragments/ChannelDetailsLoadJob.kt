/*
 * Handles choosing a channel from the details dialog. If the Live TV screen is on the navigation
 * back stack, the dialog hands the channel to that screen's view model and pops itself. Otherwise
 * it navigates to a new Live TV destination for the channel. The route path for both cases comes
 * from the PathAnnotation on FragmentActions.LiveTv.
 */
package com.cydarex.apks.scenes.live_tv.fragments

import adapters.ChannelItem
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import com.cydarex.apks.scenes.live_tv.LiveTvViewModel
import common.AppLogger
import routing.FragmentActions
import routing.PathAnnotation
import routing.navigateTo
import strings.StringDecryptor

internal suspend fun ChannelDetailsDialog.ChannelDetailsLoadJob(dialog: ChannelDetailsDialog, item: ChannelItem) {
    // The decrypted text is used only as the log message when the back stack lookup throws.
    val failureMessage = StringDecryptor.decrypt("ScKit-bb0281c74bd4eacffcc94cf1263a7af68068ee874e323ce96afaa92de1d04a77", "ScKit-4a19ed0daa0df68f")
    val controller = dialog.findNavController()

    // Looks up the Live TV screen on the back stack; a missing entry makes this null.
    val routeLiveTv = try {
        // The Navigation component's getBackStackEntry throws when no entry matches the route,
        // which is why the lookup is wrapped in try.
        controller.getBackStackEntry((FragmentActions.LiveTv::class.annotations.first() as PathAnnotation).path)
    } catch (ex: Throwable) {
        try {
            AppLogger.error(message = failureMessage, throwable = ex)
        } catch (logEx: Throwable) {
            AppLogger.error(message = failureMessage, throwable = logEx)
        }
        null
    }

    if (routeLiveTv == null) {
        // Passes the channel's id and category id to the new Live TV destination, with an empty
        // options block.
        controller.navigateTo(
            FragmentActions.LiveTv(
                false,
                item.entry.channel.id,
                item.entry.channel.categoryId,
                null,
            ),
        ) {}
    } else {
        // Reuses the view model scoped to the Live TV back stack entry.
        val path = (FragmentActions.LiveTv::class.java.annotations.first() as PathAnnotation).path
        // This is lazy so the back stack entry is looked up only when the view model is first
        // created.
        val backStackEntry = lazy { dialog.findNavController().getBackStackEntry(path) }
        val stableLiveTv = dialog.createViewModelLazy(
            LiveTvViewModel::class,
            { backStackEntry.value.viewModelStore },
            { backStackEntry.value.defaultViewModelCreationExtras },
            { backStackEntry.value.defaultViewModelProviderFactory },
        )

        // Sets the channel on the Live TV screen's view model, then pops so that screen shows
        // again.
        stableLiveTv.value.selectChannel(item.entry)
        dialog.findNavController().popBackStack()
    }
}
