package titles

/** A title as the screens show it: trimmed, upper case when asked; null when there is none. */
fun formatTitle(name: String?, uppercase: Boolean): String? =
    name?.trim()?.takeIf { it.isNotEmpty() }?.let { if (uppercase) it.uppercase() else it }
