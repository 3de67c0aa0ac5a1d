package com.cydarex.apks.scenes.tabs

import yg.CategoryEntity

// The names under which this package's callers know classes and helpers that live elsewhere.
typealias RatingPresenter = TmdbScorePresenter
typealias InfoPresenter = OutlinedTextPresenter
typealias TitlePresenter = SolidTextPresenter

fun titleOf(media: Any?): String = buildLabel(media)

fun subtitleOf(media: Any?): String? = buildSubtitle(media)

fun descriptionOf(media: Any?): String? = getDescription(media)

fun tagsOf(media: Any?, playlists: List<CategoryEntity>): List<TabItem> = buildTabItems(media, playlists)
