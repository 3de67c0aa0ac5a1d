package e2

import navigation.PathAnnotation

/** The route annotation of a destination class. */
object AnnotationFinder {
    fun find(type: Class<*>): Annotation = type.getAnnotation(PathAnnotation::class.java)!!
}
