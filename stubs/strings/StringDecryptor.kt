// Stand-in for the hidden-string runtime that the app's code calls with "ScKit-…" pairs.
// It decodes nothing: every call returns its first argument unchanged, so the code and the data
// it is compared with (layout tags, preference keys, routes) use the same opaque string.
package strings

object StringDecryptor {
    @JvmStatic
    fun decrypt(value: String, key: String): String = value

    @JvmStatic
    fun decode(value: String, key: String): String = value

    @JvmStatic
    fun ᵢˋٴـᵎﾞˈـʽⁱˈᵔᴵᴵˎˑˎʼﾞʼ(value: String, key: String): String = value
}
