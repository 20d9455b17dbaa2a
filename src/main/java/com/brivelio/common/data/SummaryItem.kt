/*
 * Gson-mapped summary row holding an item count and a nullable total cost.
 */
package com.brivelio.common.data

import com.google.gson.annotations.SerializedName as FieldName

data class SummaryItem(
    @field:FieldName("item_type")
    val itemType: String = CategoryItemType.SUMMARY.getItemTypeString(),
    @field:FieldName("item_count")
    val itemCount: Int,
    @field:FieldName("total_cost")
    val totalCost: Float?
) {
    /**
     * Starts with an empty itemType, a zero count and a null cost.
     */
    constructor(): this("", 0, null)
}
