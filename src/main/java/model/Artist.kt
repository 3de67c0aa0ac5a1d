package model

import java.io.Serializable

/** Artist of a VOD track; its shape is not known from the code that uses it. */
class Artist : Serializable
