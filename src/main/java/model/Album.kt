package model

import datetime.LocalDateTime2
import java.io.Serializable

/** Album of a VOD track; its shape is not known from the code that uses it. */
class Album(val addedAt: LocalDateTime2 = LocalDateTime2.DEFAULT, val order: Int = 0) : Serializable
