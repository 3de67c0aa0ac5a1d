/*
 * Holds a list of path strings as one data value.
 */
package fr.selleren.domain.xtream.models

data class BackdropPath(val value: List<String>)
