/*
 * Builds the address a player opens for a playable item. It finds the category whose range
 * contains the item's id, then takes that category's account credentials and server. It joins
 * protocol, host, port, user name, password and a stream id into a string. Queue items are
 * resolved by a ReplayResolver instead. Dependencies are fetched from the app-wide DI container on
 * each call, so that container must be ready before getUrl runs.
 */
package fr.selleren.domain.entities

import ah.CategoryRepository
import ah.ReplayResolver
import fr.selleren.domain.utils.findContainingOrNull
import fr.selleren.domain.utils.minusRangeStart
import org.kodein.di.instance
import strings.StringDecryptor as StringDecoder
import yg.AccountInfo
import yg.Identifiable
import zg.AppHolder
import wh.value

interface Playable : Identifiable {

    suspend fun getUrl(): String {
        val categoryRepository: CategoryRepository by AppHolder.appComponent.di.instance()
        // This is null when no category contains the id. That case, or an account that is not an
        // AccountInfo, returns an empty string instead of throwing.
        val categoryEntity = id.findContainingOrNull(categoryRepository.getAll())
        val accountInfo = categoryEntity?.account as? AccountInfo ?: return ""
        // The offset id is computed once here and reused by the TrackItem and MediaTrack branches.
        val streamId = id.minusRangeStart(categoryEntity)
        val separator = StringDecoder.decode("ScKit-bc54fc11b8559c949c3a6a2f048d7c86", "ScKit-9442bee790067cfd")
        val user = accountInfo.user
        val server = accountInfo.server
        return when (this) {
            is MediaEpisode -> buildString {
                append(server.protocol.value)
                append(separator)
                append(server.host)
                append(":")
                append(server.port)
                append(StringDecoder.decode("ScKit-dcadb695a6d447ac2c00ba6cff60b60b", "ScKit-9442bee790067cfd"))
                append(user.userName)
                append('/')
                append(user.password)
                append('/')
                append(id.minusRangeStart(categoryEntity))
                append('.')
                append(format)
            }
            is TrackItem -> buildString {
                append(server.protocol.value)
                append(separator)
                append(server.host)
                append(":")
                append(server.port)
                append(StringDecoder.decode("ScKit-8248b9ec09f7eea4bee2beb16671a667", "ScKit-9442bee790067cfd"))
                append(user.userName)
                append('/')
                append(user.password)
                append('/')
                append(streamId)
                append('.')
                append(format)
            }
            is QueueItem -> {
                val replayResolver: ReplayResolver by AppHolder.appComponent.di.instance()
                replayResolver.resolveUrl(sequence, creator)
            }
            is MediaTrack -> buildString {
                append(server.protocol.value)
                append(separator)
                append(server.host)
                append(":")
                append(server.port)
                append('/')
                append(user.userName)
                append('/')
                append(user.password)
                append('/')
                append(streamId)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /** The stream address that the player opens. */
    suspend fun resolveSource(): String = getUrl()

    override val id: Long
    val format: String
}
