package model

import java.io.Serializable

/** Genre of a VOD track; its shape is not known from the code that uses it. */
class Genre : Serializable
