// The hidden-string runtime under the name that DataBinderMapperImpl.java imports (Java has no
// import alias): hands on to the stand-in StringDecryptor, which returns the first argument unchanged.
package obfuscation.strings.runtime.decoding.support.core

import strings.StringDecryptor

object StringDecoder {
    @JvmStatic
    fun decode(value: String, key: String): String = StringDecryptor.decode(value, key)
}
