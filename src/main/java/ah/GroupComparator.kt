package ah

import yg.Category

/** Categories in the order the server lists them (their ids). */
class GroupComparator : Comparator<Category> {
    override fun compare(a: Category, b: Category): Int = a.id.compareTo(b.id)
}
