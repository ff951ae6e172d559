/*
 * Holds one selectable report category with its id, name and optional spam category.
 */
package app.obsanex

data class CallCategoryItem(
        val categoryId: Int,
        val categoryName: String,
        val isSelected: Boolean = false,
        val callType: SpamCategory?
)
