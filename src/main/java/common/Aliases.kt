package common

// The names under which this package's callers know classes that live elsewhere.
typealias AppLogger = logging.AppLogger
typealias AppPreferences = gh.AppPreferences
typealias Logger = logging.AppLogger
typealias PreferenceKey = gh.PreferenceKey

/** The fragment's navigation controller, as the quick actions' replay names it. */
fun androidx.fragment.app.Fragment.findViewModelOwner() = androidx.navigation.fragment.NavHostFragment.findNavController(this)
