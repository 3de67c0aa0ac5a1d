package model

/** A setting value shown as text. */
data class TextValue(val text: String) {
    override fun toString(): String = text
}
