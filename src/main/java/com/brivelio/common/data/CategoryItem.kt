/*
 * Gson-mapped category row; each annotation puts its JSON key on the backing field.
 */
package com.brivelio.common.data

import com.google.gson.annotations.SerializedName as FieldName

data class CategoryItem(
    @field:FieldName("item_type")
    val itemType: String = CategoryItemType.CATEGORY.getItemTypeString(),
    @field:FieldName("category_name")
    val categoryName: String,
    @field:FieldName("category_id")
    val categoryId: String,
    @field:FieldName("category_item_count")
    val categoryItemCount: Int,
    @field:FieldName("category_total_price")
    val categoryTotalPrice: Float?
) {
    /**
     * No-arg constructor for Gson; itemType starts as an empty string here, not the category tag,
     * unless the JSON supplies it.
     */
    constructor(): this("", "", "", 0, null)
}
