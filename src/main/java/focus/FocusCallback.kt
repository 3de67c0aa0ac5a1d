package focus

import bindings.ViewholderSmallCategoryBinding

/** Shows a day label as selected while its container has the focus. */
class FocusCallback(private val index: Int, private val binding: ViewholderSmallCategoryBinding) : (Boolean) -> Unit {
    override fun invoke(hasFocus: Boolean) {
        binding.label.isSelected = hasFocus
        binding.label.alpha = if (hasFocus) 1f else 0.6f
    }
}
