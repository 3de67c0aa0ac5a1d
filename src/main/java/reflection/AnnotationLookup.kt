package reflection

import navigation.PathAnnotation

/** The path annotation of a destination class, which holds its route. */
object AnnotationLookup {
    fun find(type: Class<*>): Annotation = type.getAnnotation(PathAnnotation::class.java) ?: error("$type declares no route")
}
