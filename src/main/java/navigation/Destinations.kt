package navigation

/** Marks a destination class whose companion object is its route (see reflection.Annotations). */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class PathAnnotation(val path: String = "")

/** A fragment destination's route, as its graph registers it. */
open class DestinationRoute(path: String) : Route(path)
