/*
 * Builds a replay URL for a channel's programme on the IPTV server of the stored session. The
 * method loads the category for the requested start, logs in again with that session's credentials
 * to get the server's time zone, and fills a time template with the programme start in that zone.
 * It then adds the stored credentials, a start value from minusRangeStart, the filled template and
 * the programme length in minutes as query parameters. Steps run in order because each one feeds
 * the next.
 */
package fr.selleren.data.utils

import app.AppHolder

import fr.selleren.domain.utils.loadCategory
import fr.selleren.domain.utils.minusRangeStart

import io.ktor.http.ParametersBuilder
import io.ktor.http.URLBuilder

import java.time.LocalDateTime
import java.time.ZoneId

import kotlin.math.abs

import kotlinx.datetime.TimeZone
import kotlinx.datetime.toJavaLocalDateTime
import kotlinx.datetime.toLocalDateTime

import models.Channel
import models.Credentials
import models.SessionInfo

import org.kodein.di.Instance
import org.kodein.type.generic

import strings.StringDecryptor as StringDecoder

import services.CategoryRepository
import services.ReplayResolver

class ReplayResolverAdapter : ReplayResolver {
    override suspend operator fun invoke(start: Long, channel: Channel): String {
        val category = loadCategory(start)
        // The cast throws ClassCastException if the category holds a session of another type.
        val session = category.session as SessionInfo
        val repository: CategoryRepository by AppHolder.container.di.Instance(generic<CategoryRepository>(), null)
        val user = session.user
        // The fresh login is used only for its time zone; the URL host, user name and password
        // come from the stored session.
        val serverSession = repository.login(Credentials(user.userName, user.password), session.server) as SessionInfo
        // ZoneId.of throws if the server reports a zone id it cannot parse.
        val zoneId: ZoneId = ZoneId.of(serverSession.server.timeZone)
        // Converts the channel's start instant to wall-clock time in the server's zone, so the
        // template gets the server's local date and time.
        val startLocal: LocalDateTime = channel.startTime.toLocalDateTime(TimeZone.of(zoneId.id)).toJavaLocalDateTime()

        // Fill the start-time template with the start expressed in the server's time zone
        val year: String = startLocal.year.toString()
        // Each replace is case-sensitive and swaps every occurrence of its token. Numbers are not
        // zero-padded, so 5 March at 09:07 gives "3", "5", "9" and "7".
        val withYear: String = StringDecoder.decode(
                "ScKit-8fb751bc07d090d858a08d71ea3e1aaeb52b25ebc6354d17fdbfb448d8d3c5e3",
                "ScKit-062614109086c920"
        ).replace(
                StringDecoder.decode("ScKit-828e8e14a7ad2dec524abb6ce2002306", "ScKit-062614109086c920"),
                year,
                false
        )
        val month: String = startLocal.monthValue.toString()
        val withMonth: String = withYear.replace(
                StringDecoder.decode("ScKit-a43525895c908741005789a9ee73bb6a", "ScKit-062614109086c920"),
                month,
                false
        )
        val dayOfMonth: String = startLocal.dayOfMonth.toString()
        val withDay: String = withMonth.replace(
                StringDecoder.decode("ScKit-63a41ac25b0c8584bbcbf78238353582", "ScKit-062614109086c920"),
                dayOfMonth,
                false
        )
        val hour: String = startLocal.hour.toString()
        val withHour: String = withDay.replace(
                StringDecoder.decode("ScKit-370d7014c5d91ea0aac9b3ba3be363cf", "ScKit-062614109086c920"),
                hour,
                false
        )
        val minute: String = startLocal.minute.toString()
        val startValue: String = withHour.replace(
                StringDecoder.decode("ScKit-2f8709ba9069038795e3a5a408af2ce9", "ScKit-062614109086c920"),
                minute,
                false
        )

        // The absolute value makes the span positive whatever the subtraction order: a 20:00 to
        // 21:30 programme gives -90 minutes, then 90.
        val span: Long = abs(channel.startTime.minus(channel.endTime).inWholeMinutes)
        val server = session.server
        return URLBuilder(
                protocol = server.protocol,
                host = server.host,
                port = server.port,
                pathSegments = listOf(StringDecoder.decode(
                        "ScKit-ac9d0fbee379d307aea5c8ff3b30833d5935bba3b87b73d21577317fa45dd0aa",
                        "ScKit-aa76b580bc98c95b")),
                parameters = ParametersBuilder().apply {
                    append(
                            StringDecoder.decode("ScKit-41156627f5475b922cb2ea64b2f49b94", "ScKit-aa76b580bc98c95b"),
                            session.user.userName)
                    append(
                            StringDecoder.decode("ScKit-7530d3026e65ba0d9a299339a3a81eb8", "ScKit-aa76b580bc98c95b"),
                            session.user.password)
                    // Comes from the method's start argument, while the next parameter comes from
                    // the channel's own start time.
                    append(
                            StringDecoder.decode("ScKit-dfb77b1a835a06dbeb92c5cd055550eb", "ScKit-aa76b580bc98c95b"),
                            start.minusRangeStart(category).toString())
                    // The filled template holds the server-local start, and the next parameter
                    // holds the length in whole minutes.
                    append(
                            StringDecoder.decode("ScKit-c9950552961810abbf4f56160a61e4b9", "ScKit-aa76b580bc98c95b"),
                            startValue)
                    append(
                            StringDecoder.decode("ScKit-6456035be7e0d4f06cfa9be29af8c8ee", "ScKit-aa76b580bc98c95b"),
                            span.toString())
                }.build()
        ).buildString()
    }
}
