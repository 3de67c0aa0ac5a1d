/*
 * Publishes a loaded DetailsPage by storing it in the model's pager.
 */
package com.cydarex.apks.scenes.vod_details

import data.DetailsPage

class RefreshFinalizer(private val model: VodDetailsViewModel) {

    suspend fun invoke(pager: DetailsPage) {
        model.pager.value = pager
    }
}
