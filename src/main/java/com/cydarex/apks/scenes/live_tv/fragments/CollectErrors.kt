package com.cydarex.apks.scenes.live_tv.fragments

import com.cydarex.apks.scenes.live_tv.LiveTvViewModel
import com.cydarex.apks.utils.main
import com.smartplay.nextv.R
import coroutines.collectHere
import fd.b_2
import kotlinx.coroutines.flow.c0_2

/** Collect errors. */
internal suspend fun LiveTvFragment.collectErrors(viewModel: LiveTvViewModel) {
    c0_2(viewModel.errorState)
        .collectHere {
            // Each emitted error builds and shows a new dialog inside main.
            main {
                b_2(requireContext(), 0)
                    .apply {
                        e(R.string.information)
                        a.f = getString(
                            R.string.an_error_occured,
                            it.message,
                        )
                    }
                    .setPositiveButton(R.string.ok) { _, _ -> }
                    .create()
                    .apply {
                        // Runs on any dismissal, the OK button included, so the view model hears
                        // when each dialog closes.
                        setOnDismissListener {
                            viewModel.dismissError()
                        }
                        show()
                    }
            }
        }
}
