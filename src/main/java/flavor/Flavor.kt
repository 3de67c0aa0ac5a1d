package flavor

/**
 * The store build the app was made for. The Google build takes its updates from the store; the
 * other builds check the project's own release listings.
 */
enum class Flavor {
    Google,
    Other,
    Test,
}
