/*
 * Turns an item of unknown type into the text and picture a tab shows: subtitle, tab row items,
 * label, description, action label and image. Each function branches on the runtime type, and an
 * ItemWrapper is unwrapped by calling the same function again on its inner item. Types that no
 * branch matches give null, an empty string or an empty list. Utils holds no state except a lazily
 * built date formatter, and needs no call order.
 */
package com.cydarex.apks.scenes.tabs

import android.content.Context
import com.cydarex.apks.utils.getDisplayTitle
import com.smartplay.nextv.R
import formatting.formatPascalCaseWithSpaces
import fr.selleren.domain.entities.MediaTrack
import fr.selleren.domain.utils.findContaining
import injection.AppHolder
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.time.Duration.Companion.minutes
import kotlin.time.toJavaDuration
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toJavaLocalDateTime
import kotlinx.datetime.toLocalDateTime
import logging.AppLogger
import models.Category
import models.CategoryEntity
import models.SettingItem
import org.kodein.di.instance
import strings.StringDecryptor
import wrappers.ItemWrapper

/**
 * The pattern is decrypted and the formatter built on first use, with the default locale at that
 * moment.
 */
private val dateFormatter by lazy { DateTimeFormatter.ofPattern(StringDecryptor.decrypt("ScKit-3818fdb25d1d6360dfbc8ac7400c3e16", "ScKit-f4f3fceda8240fb1"), Locale.getDefault()) }

/**
 * For a SettingItem, a blank primary text falls through to the secondary text, but the secondary
 * text is used only while the item is active.
 */
fun buildSubtitle(media: Any?): String? = when (media) {
    is SettingItem -> listOf(
        media.details?.primaryText,
        if (media.active) media.details?.secondaryText else null
    ).firstOrNull { !it.isNullOrBlank() }
    is MediaTrack -> media.group?.title
    is ItemWrapper -> buildSubtitle(media.item)
    else -> null
}

/**
 * A SettingItem yields up to four entries in fixed order (rating, release date read in UTC, badge,
 * duration), and listOfNotNull drops any that are missing.
 */
fun buildTabItems(media: Any?, playlists: List<CategoryEntity>): List<TabItem> = when (media) {
    is SettingItem -> listOfNotNull(
        media.rating?.let { TabItem.Rating(it.toDouble().toFloat()) },
        media.releaseDate
            ?.toLocalDateTime(TimeZone.UTC)
            ?.toJavaLocalDateTime()
            ?.let(dateFormatter::format)
            ?.let(TabItem::Info),
        if (media.badge.isNullOrBlank()) null else TabItem.Info(media.badge!!),
        media.duration
            ?.takeIf { it > 5.minutes }
            ?.toJavaDuration()
            ?.let { duration ->
                val hours = duration.toHoursPart()
                // These are parts, not totals: 95 minutes gives hours 1 and minutes 35, shown as
                // "1h" and "35" plus the suffix.
                val minutes = duration.toMinutesPart()
                // A zero part is skipped, so exactly 2 hours shows only "2h".
                listOfNotNull(
                    hours.takeIf { it > 0 }?.let { "${it}h" },
                    minutes.takeIf { it > 0 }?.let { "$it" + StringDecryptor.decrypt("ScKit-2799004c7da5697521449f0c12788b75", "ScKit-17650c8f47637dc8") },
                )
                    .takeIf(List<*>::isNotEmpty)
                    ?.joinToString(StringDecryptor.decrypt("ScKit-04c7ca2faff359f39a5d7421a569b2d4", "ScKit-17650c8f47637dc8"))
            }
            ?.let(TabItem::Info),
    )
    is MediaTrack -> {
        // The playlist lookup may throw. Any Throwable is logged instead of propagated.
        var title: String? = null
        try {
            title = getDisplayTitle(findContaining(media.id, playlists))
        } catch (e: Throwable) {
            AppLogger.error(
                message = StringDecryptor.decrypt("ScKit-463697638a7a221d33f5206277840443b438cdc6638045b0326c4106f447c98f", "ScKit-17650c8f47637dc8"),
                throwable = e,
            )
        }
        // A single Title is always returned, using a fixed fallback text when the lookup failed.
        listOf(TabItem.Title(title ?: StringDecryptor.decrypt("ScKit-e91c9da597eb58bd0e4ea94703a62d4cabb5446a3059e5964cc9c9c302ffce6f", "ScKit-2a27b0a842dbab45")))
    }
    is ItemWrapper -> buildTabItems(media.item, playlists)
    else -> emptyList()
}

/**
 * A MediaTrack label joins title, separator and group name, with a missing title or name becoming
 * empty. A SettingItem with both heading texts blank ends as "".
 */
fun buildLabel(media: Any?): String = when (media) {
    is SettingItem -> listOf(
        media.heading.title,
        media.heading.subtitle
    ).firstOrNull { !it.isNullOrBlank() }
    is MediaTrack -> ("" + (media.title ?: "")) + StringDecryptor.decrypt("ScKit-6c3f90d59f6f60e7208610a3c5b20e21", "ScKit-2a27b0a842dbab45") + (media.group?.name ?: "")
    is ItemWrapper -> buildLabel(media.item)
    else -> ""
} ?: ""

fun getDescription(media: Any?): String? = when (media) {
    is SettingItem -> media.details?.description
    is MediaTrack -> media.description
    is ItemWrapper -> getDescription(media.item)
    else -> null
}

/**
 * Action, CategoryEntity and SettingItem labels come from string resources or names. A Custom
 * action returns early from getDisplayTitle(null) and skips getString.
 */
fun getActionLabel(media: Any?): String {
    // This is a delegated property, so the DI lookup runs only on branches that read context.
    val context: Context by AppHolder.diAware.di.instance()

    return when (media) {
        is Action -> {
            val context: Context by AppHolder.diAware.di.instance()
            context.getString(
                when (media) {
                    is Action.Custom -> return getDisplayTitle(null)
                    Action.ResumeLatest -> R.string.resume_latest_channel
                    Action.GoToLive -> R.string.go_to_live
                }
            )
        }

        is CategoryEntity -> context.getString(R.string.switch_playlist)

        is SettingItem -> media.name.formatPascalCaseWithSpaces(false)

        is MediaTrack -> media.title ?: ""

        is Category -> media.name

        is ItemWrapper -> getActionLabel(media.item)

        else -> ""
    }
}

/** The picture of an item: a movie's poster or a series' cover, a channel's logo. */
fun imageOf(media: Any?): String? = when (media) {
    is SettingItem -> media.image
    is MediaTrack -> media.subtitle
    is ItemWrapper -> imageOf(media.item)
    else -> null
}
