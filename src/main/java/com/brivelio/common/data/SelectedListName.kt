/*
 * Gson-mapped name of the selected list, read from the JSON key selected_list_name.
 */
package com.brivelio.common.data

import com.google.gson.annotations.SerializedName as FieldName

data class SelectedListName(
    @field:FieldName("item_type")
    val itemType: String = CategoryItemType.SELECTED_LIST_NAME.getItemTypeString(),
    @field:FieldName("selected_list_name")
    val name: String
) {
    /**
     * Both fields start empty, including itemType.
     */
    constructor(): this("", "")
}
