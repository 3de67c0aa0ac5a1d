package content

import yg.Category

/** A movie or a series, by its id and kind. */
data class ContentRef(val id: Long, val type: Category.CategoryKey)
