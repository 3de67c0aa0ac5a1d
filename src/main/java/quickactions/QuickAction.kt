package quickactions

import model.Identifiable

/** The title row of a quick actions dialog. */
data class QuickActionsTitle(val title: String) : Identifiable {
    override val id: Any get() = title
}

/** One action of a quick actions dialog: its [key], icon and label; Enter runs [action]. */
class QuickAction(val key: String, val icon: Int, val label: String, val action: suspend () -> Unit) : Identifiable {
    override val id: Any get() = key

    override fun equals(other: Any?) = other is QuickAction && other.key == key && other.label == label

    override fun hashCode() = key.hashCode()
}
