package com.cydarex.apks.scenes.catchup

import model.Channel

/**
 * Pairs a catch-up section with the channels listed under it.
 */
class ProgramGroup(
    val section: CatchupViewModel.Section,
    val programs: List<Channel>
) {
    /** The section, under the name the row presenter reads. */
    val category: CatchupViewModel.Section get() = section
}
