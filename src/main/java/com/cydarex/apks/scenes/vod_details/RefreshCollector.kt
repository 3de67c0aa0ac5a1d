/*
 * Handles a failed details refresh by logging the throwable and clearing the model's pager.
 */
package com.cydarex.apks.scenes.vod_details

import data.DetailsPage

import kotlinx.coroutines.flow.FlowCollector

import logging.AppLogger

class RefreshCollector(private val model: VodDetailsViewModel) {

    /**
     * The receiving collector is never used, so nothing is emitted.
     */
    suspend fun FlowCollector<DetailsPage>.invoke(cause: Throwable) {
        AppLogger.log(
            cause = cause
        )
        model.pager.value = null
    }
}
