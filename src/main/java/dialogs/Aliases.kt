package dialogs

// The names under which this package's callers know classes that live elsewhere.
typealias AlertDialogBuilder = com.google.android.material.dialog.MaterialAlertDialogBuilder
