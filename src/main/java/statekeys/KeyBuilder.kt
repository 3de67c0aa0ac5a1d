package statekeys

/** The key of a value kept in a saved state handle for one argument. */
object KeyBuilder {
    fun build(prefix: String, argument: String?): String = prefix + argument
}
