package xtream

import fr.selleren.domain.entities.Server
import model.Credentials

/**
 * One Xtream Codes API request: [path] on the panel plus its own query [parameters]; the account's
 * username and password are added by whoever builds the URL (see [XtreamUrlBlock]).
 */
interface XtreamRoute {
    val path: String
    val parameters: Map<String, String>
}

/** A route that carries its own panel and account instead of the playlist's. */
interface ServerRoute : XtreamRoute {
    val server: Server
    val credentials: Credentials
}

/** A route fetched from a full URL as given, without credentials added. */
interface UrlRoute : XtreamRoute {
    val url: String
}

/** player_api.php with an `action` (none = the login answer with user_info and server_info). */
open class PlayerApiRoute(action: String?, extra: Map<String, String> = emptyMap()) : XtreamRoute {
    override val path: String = PLAYER_API
    override val parameters: Map<String, String> =
        (if (action == null) emptyMap() else mapOf(ACTION to action)) + extra

    override fun toString(): String = "PlayerApiRoute($parameters)"

    companion object {
        const val PLAYER_API = "/player_api.php"
        const val XMLTV = "/xmltv.php"
        const val ACTION = "action"
        const val USERNAME = "username"
        const val PASSWORD = "password"
    }
}

private fun categoryFilter(categoryId: String?) =
    if (categoryId.isNullOrEmpty()) emptyMap() else mapOf("category_id" to categoryId)

/** The login answer: user_info and server_info. */
data object AuthRoute : PlayerApiRoute(null)

data object LiveCategoriesRoute : PlayerApiRoute("get_live_categories")

data object VodCategoriesRoute : PlayerApiRoute("get_vod_categories")

data object SeriesCategoriesRoute : PlayerApiRoute("get_series_categories")

/** Live channels, all of them or those of one category. */
class LiveStreamsRoute(categoryId: String? = null) : PlayerApiRoute("get_live_streams", categoryFilter(categoryId))

/** Movies, all of them or those of one category. */
class VodStreamsRoute(categoryId: String? = null) : PlayerApiRoute("get_vod_streams", categoryFilter(categoryId))

/** The whole series list of the account. */
data object SeriesListRoute : PlayerApiRoute("get_series")

/** Seasons, info and episodes of one series. */
data class SeriesInfoRoute(val seriesId: Long) : PlayerApiRoute("get_series_info", mapOf("series_id" to seriesId.toString()))

/** Details of one movie. */
data class VodInfoRoute(val vodId: Long) : PlayerApiRoute("get_vod_info", mapOf("vod_id" to vodId.toString()))

/** The next [limit] programmes of one live stream. */
data class ShortEpgRoute(val streamId: Long, val limit: Int = 4) :
    PlayerApiRoute("get_short_epg", mapOf("stream_id" to streamId.toString(), "limit" to limit.toString()))

/** The account's full guide as XMLTV. */
data object XmltvRoute : XtreamRoute {
    override val path: String = PlayerApiRoute.XMLTV
    override val parameters: Map<String, String> = emptyMap()
}
