package flavor

/**
 * Tells which store build is running; resolved from the DI container.
 */
interface FlavorSource {
    fun flavor(): Flavor
}
