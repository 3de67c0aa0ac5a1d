package model

import java.io.Serializable

/** Quality of a VOD track; its shape is not known from the code that uses it. */
class Quality : Serializable
