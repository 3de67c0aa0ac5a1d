package ui

import model.Identifiable
import w7.ItemWrapper

/** The card of a ranked item (trending): the item's own card, under its own id. */
data class ItemCard(override val item: Any) : ItemWrapper, Identifiable {
    override val id: Any? get() = (item as? Identifiable)?.id ?: item
}

/** The card of an entry that is being watched (a series with its episodes). */
data class EntryCard(val entry: Identifiable) : ItemWrapper, Identifiable {
    override val item: Any get() = entry
    override val id: Any? get() = entry.id
}
