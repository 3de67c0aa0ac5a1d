package model

import datetime.Timestamp
import java.io.Serializable

/** Album of a VOD track; its shape is not known from the code that uses it. */
class Album(val addedAt: Timestamp = Timestamp.DEFAULT, val order: Int = 0) : Serializable
