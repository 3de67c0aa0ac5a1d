package fh

import java.text.Normalizer

private val marks = Regex("\\p{Mn}+")

/** The text without accents, lower-cased unless [keepCase]: "Inès" → "ines". */
fun String.normalized(keepCase: Boolean): String =
    Normalizer.normalize(this, Normalizer.Form.NFD).replace(marks, "").let { if (keepCase) it else it.lowercase() }
