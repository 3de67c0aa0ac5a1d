package com.cydarex.apks.scenes.live_tv

import java.time.Instant
import kotlin.time.Duration
import kotlin.time.toKotlinDuration
import kotlinx.datetime.toKotlinInstant

// The time arithmetic of launchReplay on a programme's start and end (java.time instants).

internal operator fun Instant.minus(other: Instant): Duration = java.time.Duration.between(other, this).toKotlinDuration()

internal operator fun Duration.times(scale: Float): Duration = this * scale.toDouble()

internal operator fun Instant.plus(duration: Duration): kotlinx.datetime.Instant = toKotlinInstant() + duration
