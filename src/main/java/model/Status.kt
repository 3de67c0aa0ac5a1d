package model

import java.io.Serializable

/** Status of a VOD track; its shape is not known from the code that uses it. */
class Status : Serializable
