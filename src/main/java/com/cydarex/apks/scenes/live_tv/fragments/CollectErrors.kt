/*
 * Shows each non-null error from the view model's error state as an alert dialog, and tells the
 * view model when that dialog closes.
 */
package com.cydarex.apks.scenes.live_tv.fragments

import com.cydarex.apks.scenes.live_tv.LiveTvViewModel
import com.cydarex.apks.utils.main
import com.smartplay.nextv.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull

/** Collect errors. */
internal suspend fun LiveTvFragment.collectErrors(viewModel: LiveTvViewModel) {
    // Null values are skipped, so only an actual error opens a dialog.
    viewModel.errorState.filterNotNull()
        .collect {
            main {
                MaterialAlertDialogBuilder(requireContext(), 0)
                    .apply {
                        setTitle(R.string.information)
                        setMessage(getString(
                            R.string.an_error_occured,
                            it.message,
                        ))
                    }
                    .setPositiveButton(R.string.ok) { _, _ -> }
                    .create()
                    .apply {
                        // This fires however the dialog closes, including the OK button, whose
                        // empty handler still dismisses it.
                        setOnDismissListener {
                            viewModel.dismissError()
                        }
                        show()
                    }
            }
        }
}
