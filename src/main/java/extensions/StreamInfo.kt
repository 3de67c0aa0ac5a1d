package extensions

import models.Channel

/** The replay's stream details that live TV hands the player with its address: the programme itself. */
fun Channel.toStreamInfo(): Channel = this
