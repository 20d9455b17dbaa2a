/*
 * Gson-mapped list name; the no-arg constructor leaves both fields empty, including itemType.
 */
package com.brivelio.common.data

import com.google.gson.annotations.SerializedName as FieldName

data class ListName(
    @field:FieldName("item_type")
    val itemType: String = CategoryItemType.LISTNAME.getItemTypeString(),
    @field:FieldName("list_name")
    val name: String
) {
    constructor(): this("", "")
}
