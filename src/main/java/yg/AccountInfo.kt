package yg

import fr.selleren.domain.entities.Server
import fr.selleren.domain.entities.User

/** The Xtream account of a playlist: its credentials and the server they log into. */
data class AccountInfo(
    val user: User,
    val server: Server,
)
