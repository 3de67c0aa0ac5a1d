package com.cydarex.apks.scenes.catchup

import androidx.lifecycle.ViewModel
import clock.ClockSource
import fr.selleren.domain.entities.MediaTrack
import fr.selleren.domain.resolvers.EpgResolver
import injection.appDi
import java.time.temporal.ChronoUnit
import java.time.Instant
import java.time.ZoneId
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import org.kodein.di.Instance
import org.kodein.type.generic
import datetime.Timestamp
import strings.StringDecryptor as u5d9u2071u2ceu674u2c9u1d4e

class CatchupViewModel : ViewModel() {

    val track = MutableStateFlow<MediaTrack?>(null)

    /**
     * Programs of the current track grouped by day. Every day of the catch-up
     * window is present, days without programs map to an empty list.
     */
    val items = track.filterNotNull().map { item ->
        val now = Timestamp(
            ClockSource.now(
                u5d9u2071u2ceu674u2c9u1d4e.ᵢˋٴـᵎﾞˈـʽⁱˈᵔᴵᴵˎˑˎʼﾞʼ(
                    "ScKit-ac83c2c202c27d4d85e008d0a8cb11c0fd96b47133972286d4f266e0f17f9867",
                    "ScKit-e7f459fee0c4e6db"
                )
            )
        )
        val epgResolver: EpgResolver by appDi.di.Instance(generic<EpgResolver>(), null)
        val programs = epgResolver.source.loadPrograms(item.id)
        val byDay = programs.groupBy {
            // Instant truncation works in UTC, so each key is a UTC midnight, not a local one.
            it.startTime.instant.truncatedTo(ChronoUnit.DAYS)
        }.toMutableMap()
        // The range is inclusive. For example, addedAt = 3 gives four days: today and the three
        // before it.
        val lastDays = (0L..item.addedAt).map {
            now.instant.minus(it, ChronoUnit.DAYS).truncatedTo(ChronoUnit.DAYS)
        }
        // Only missing days are added, so days that already have programs keep them.
        for (day in lastDays) {
            if (!byDay.containsKey(day)) {
                byDay[day] = emptyList()
            }
        }
        // A day is available only if its midnight is after now minus addedAt days and before now.
        // For example, with addedAt = 2 at 10:00, today and yesterday are available but the oldest
        // day is not.
        byDay.mapKeys { entry ->
            val available = entry.key > now.instant.minus(item.addedAt, ChronoUnit.DAYS) &&
                entry.key < now.instant
            ProgramGroupKey(available, entry.key)
        }.toSortedMap()
    }

    val days = items.map { it.keys.toList() }

    /** The channel shown, under the name the fragment sets it by. */
    val channel: MutableStateFlow<MediaTrack?> get() = track

    /** The zone in which days and times of day are shown. */
    val zone: ZoneId = ZoneId.systemDefault()

    /** The day selected in the days' list. */
    val tabDate = MutableStateFlow<Day?>(null)

    /** The days listed: those of the catch-up window. */
    val categories = items.map { byDay -> byDay.keys.filter { it.available } }

    /** The selected day's programmes, in a row per time of day. */
    val cards = combine(items, tabDate) { byDay, day ->
        day?.let { byDay[it] }.orEmpty().sortedBy { it.start }
            .groupBy { TimeOfDay.of(it.start.atZone(zone).hour) }.toSortedMap()
            .map { (section, programs) -> ProgramGroup(section, programs) }
    }

    /** A day of the window ([day]: its UTC midnight), and whether it lies within the catch-up. */
    data class ProgramGroupKey(val available: Boolean, val day: Instant) : Comparable<ProgramGroupKey> {
        val date: Instant get() = day
        override fun compareTo(other: ProgramGroupKey) = day.compareTo(other.day)
    }

    /** The parts of a day that the programmes are listed under. */
    enum class TimeOfDay {
        Night, Morning, Day, Evening;

        companion object {
            fun of(hour: Int) = when (hour) {
                in 6..11 -> Morning
                in 12..17 -> Day
                in 18..23 -> Evening
                else -> Night
            }
        }
    }

    typealias Day = ProgramGroupKey
    typealias Section = TimeOfDay
}
