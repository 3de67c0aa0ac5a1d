/*
 * Builds the dialog shown when the current program has ended. Its positive button starts the next
 * program through the guide entry, its neutral button extends the channel by an hour, and its
 * negative button only closes the dialog.
 */
package com.cydarex.apks.scenes.vod_player

import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.smartplay.nextv.R
import formatting.DateFormats
import fr.selleren.domain.entities.QueueItem
import listeners.AddHourListener
import listeners.ProgramStartListener
import models.Channel

internal class CurrentProgramDialog(
	private val fragment: VodPlayerFragment,
	private val epg: Channel?,
	private val model: VodPlayerViewModel,
	private val item: QueueItem,
	private val channel: Channel
) {
	fun build(): AlertDialog {
		val b = MaterialAlertDialogBuilder(fragment.requireContext(), 0)
			.setTitle(fragment.getString(R.string.current_program_has_ended))
			.setMessage(epg?.let { fragment.getString(R.string.start_next_program, it.title, DateFormats.formatStart(it) + '-' + DateFormats.formatTime(it.end)) } ?: fragment.getString(R.string.no_epg_found))
			.setNegativeButton(R.string.no, null)
			.setPositiveButton(R.string.yes, ProgramStartListener(fragment, model, epg, item))
			.setNeutralButton(fragment.getString(R.string.add_one_hour), AddHourListener(fragment, model, channel, item))
		return b.create()
	}
}
