package injection

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** Captures a full generic type (its subclass's type argument) for Kodein lookups. */
abstract class TypeReference<T> {
    val superType: Type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
}
