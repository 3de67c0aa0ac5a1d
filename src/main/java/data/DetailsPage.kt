package data

import com.cydarex.apks.scenes.vod_details.DetailsRow

/** The rows of the details page, as they were last built. */
data class DetailsPage(val rows: List<DetailsRow>)
