package model

import datetime.Timestamp
import java.io.Serializable

/** Genre of a VOD track; its shape is not known from the code that uses it. */
class Genre(val addedAt: Timestamp = Timestamp.DEFAULT, val order: Int = 0) : Serializable
