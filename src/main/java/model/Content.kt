package model

/** A catalogue entry: a movie or a series. */
interface Content {
    enum class Kind { Movies, Series }
}
