package diff

// The names under which this package's callers know classes that live elsewhere.
typealias ItemDiffCallback<T> = androidx.leanback.widget.DiffCallback<T>
