package reflection

import navigation.PathAnnotation

/** The route of a destination class: the companion object that its path annotation marks. */
object Annotations {
    fun find(type: Class<*>): Any {
        check(type.isAnnotationPresent(PathAnnotation::class.java)) { "$type declares no route" }
        return type.getField("Companion").get(null)
    }
}

/** The first annotation of [type] (a destination's path annotation). */
fun firstAnnotation(type: Class<*>): Annotation = type.annotations.first()
