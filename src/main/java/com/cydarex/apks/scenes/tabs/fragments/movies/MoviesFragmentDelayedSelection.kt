/*
 * After a half-second pause, shows the selected holder's contents on the main thread in the
 * adapter its layout mode picks, clearing the other one. Grid mode fills cardsAdapter, Rows mode
 * fills rowsAdapter and may move the grid's selection, and no holder clears both.
 */
package com.cydarex.apks.scenes.tabs.fragments.movies

import c8.SeriesHolder

import com.cydarex.apks.scenes.tabs.fragments.series.SeriesItem
import com.cydarex.apks.utils.contentDiffCallback
import com.cydarex.apks.utils.itemDiffCallback
import com.cydarex.apks.utils.main

import gh.AppLogger

import kotlinx.coroutines.delay

import strings.StringDecryptor

import w7.CategoryRow

class MoviesFragmentDelayedSelection(
    private val fragment: MoviesFragment
) {


    suspend operator fun invoke(holder: SeriesHolder?) {
        // If the coroutine is cancelled during this delay, none of the updates below run.
        delay(500)
        main {
            // This is null when either the holder or its item is null, which leads to the branch
            // that clears both adapters.
            when (holder?.item?.layoutMode()) {
                SeriesItem.LayoutMode.Grid -> {
                    fragment.rowsAdapter.clear()
                    fragment.cardsAdapter.setItems(holder!!.contents, itemDiffCallback)
                }

                SeriesItem.LayoutMode.Rows -> {
                    fragment.cardsAdapter.clear()
                    fragment.rowsAdapter.apply {
                        val contents = holder!!.contents
                        val key = StringDecryptor.decrypt("ScKit-e3661c60a6b2c29687be96072ff8e963",
                            "ScKit-f37adb4d1538212f")
                        // Scroll only when the matching row is new to the adapter
                        val shouldScroll = (unmodifiableList<Any>()
                            .map { it as CategoryRow }
                            .none { it.name.contains(key, ignoreCase = true) }
                                && contents.any {
                            it.id.toString().contains(key, ignoreCase = true)
                        })

                        // The check above reads the adapter before setItems replaces its rows, so
                        // it compares the old rows with the new contents.
                        setItems(contents, contentDiffCallback)


                        if (shouldScroll) {
                            kotlin.runCatching {
                                val view = fragment.binding?.grid ?: return@runCatching
                                // Contents is nonempty here because shouldScroll required a match;
                                // a missing binding skips the scroll, and any thrown error is
                                // logged.
                                view.selectedPosition = indexOf(contents.first())
                            }.onFailure {
                                AppLogger.e(message = StringDecryptor.decrypt(
                                    "ScKit-b37dd9152adf688614fffba1a7e8a1fd9a5ef094c44d40aed2558859c5b3ab56",
                                    "ScKit-ab6f790dea7ad286"
                                ), error = it)
                            }
                        }
                    }
                }

                null -> fragment.apply {
                    rowsAdapter.clear()
                    cardsAdapter.clear()
                }

                else -> Unit
            }
        }
    }


}

/** Lays out the current selection as [MoviesFragmentDelayedSelection] does. */
suspend fun MoviesFragment.delayedSelection() = MoviesFragmentDelayedSelection(this)(viewModel.selectionFlow.value)
