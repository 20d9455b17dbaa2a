/*
 * Gson-mapped item row; every field except id and itemType is nullable, so JSON keys that are
 * absent stay null.
 */
package com.brivelio.common.data

import com.google.gson.annotations.SerializedName as FieldName

data class NeededItem(
    @field:FieldName("item_type")
    val itemType: String = CategoryItemType.ITEM.getItemTypeString(),
    @field:FieldName("_id")
    val id: Int,
    @field:FieldName("name")
    val name: String?,
    @field:FieldName("quantity")
    val quantity: Float?,
    @field:FieldName("price")
    val price: Float?,
    @field:FieldName("units")
    val units: String?,
    @field:FieldName("category_name")
    val categoryName: String?,
    @field:FieldName("needed")
    val needed: Int?,
    @field:FieldName("in_cart")
    val inCart: Int?
) {
    /**
     * No-arg constructor for Gson: id starts at 0, itemType is empty, and all other fields are
     * null.
     */
    constructor(): this("", 0, null, null, null, null, null, null, null)
}
