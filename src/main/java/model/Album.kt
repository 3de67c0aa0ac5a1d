package model

import java.io.Serializable

/** Album of a VOD track; its shape is not known from the code that uses it. */
class Album : Serializable
