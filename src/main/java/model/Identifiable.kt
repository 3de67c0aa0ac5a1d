package model

/**
 * An item with a stable id, which list diffing uses to tell whether two items are the same one.
 * The items.Identifiable, models.Identifiable, yg.Identifiable and base.Identifiable names in the
 * code all point here.
 */
interface Identifiable {
    val id: Any?
}
