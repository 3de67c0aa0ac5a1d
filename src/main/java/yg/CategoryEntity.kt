package yg

/**
 * A playlist (profile): one IPTV account whose content ids all lie in its own id range.
 */
data class CategoryEntity(
    val id: Long,
    val name: String,
    val type: CategoryType = CategoryType.Standard,
)

sealed interface CategoryType {
    data object Standard : CategoryType
    data object Extended : CategoryType
}
