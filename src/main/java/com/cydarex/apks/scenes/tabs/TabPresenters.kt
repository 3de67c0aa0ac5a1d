/*
 * Builds a Leanback presenter selector that picks a presenter by the row item's class, with
 * entries for Rating, Info and Title items but none for Details.
 */
package com.cydarex.apks.scenes.tabs

import androidx.leanback.widget.ClassPresenterSelector

object TabPresenters {

    @JvmStatic
    fun createPresenterSelector(): ClassPresenterSelector = ClassPresenterSelector().apply {
        addClassPresenter(TabItem.Rating::class.java, RatingPresenter())
        addClassPresenter(TabItem.Info::class.java, InfoPresenter())
        addClassPresenter(TabItem.Title::class.java, TitlePresenter())
    }
}
