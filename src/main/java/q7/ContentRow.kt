package q7

import model.Identifiable

/** A titled row of cards. */
data class ContentRow(val items: List<Any>, val title: String) : Identifiable {
    override val id: String get() = title
}
