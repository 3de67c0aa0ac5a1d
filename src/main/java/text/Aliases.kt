package text

// The names under which this package's callers know classes that live elsewhere.
typealias TextValue = zl.TextValue
fun formatName(name: String?, uppercase: Boolean) = titles.formatTitle(name, uppercase)
object TextFormatter { fun format(name: String?, uppercase: Boolean) = titles.formatTitle(name, uppercase) }
