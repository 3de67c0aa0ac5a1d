package w7

/** A card that shows another item: its texts and image are the item's. */
interface ItemWrapper {
    val item: Any?
}
