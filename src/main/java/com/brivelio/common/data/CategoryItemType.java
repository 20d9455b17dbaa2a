/*
 * Pairs each item type with its string form, and converts a string back to a type by a linear
 * search over values().
 */
package com.brivelio.common.data;

public enum CategoryItemType {
    CATEGORY("category"),
    ITEM("item"),
    SUMMARY("summary"),
    EMPTY("empty"),
    LISTNAME("list_name"),
    SELECTED_LIST_NAME("selected_list_name");

    private final String mItemTypeString;

    CategoryItemType(String itemTypeString) {
        this.mItemTypeString = itemTypeString;
    }

    public static CategoryItemType fromTypeString(String itemTypeString) {
        for (CategoryItemType type : values()) {
            if (type.getItemTypeString().equals(itemTypeString)) {
                return type;
            }
        }
        // Unmatched or null strings give CATEGORY instead of failing: "list_name" yields LISTNAME,
        // but "listname" yields CATEGORY.
        return CATEGORY;
    }

    public String getItemTypeString() {
        return this.mItemTypeString;
    }
}
