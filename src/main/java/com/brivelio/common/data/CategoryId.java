/*
 * Gives each category one fixed int, read through getIconResId; USERDEFINED and CART share a
 * value, and the search suggestion provider puts it in the suggest_icon_1 column.
 */
package com.brivelio.common.data;

public enum CategoryId {
    USERDEFINED(2131689504),
    CART(2131689504),
    ALL(2131689473),
    BEVERAGES(2131689474),
    BREADS(2131689475),
    CANNEDGOODS(2131689476),
    CONDIMENTS(2131689477),
    DAIRY(2131689478),
    DESSERTS(2131689481),
    FROZENFOODS(2131689484),
    FRUITS(2131689485),
    HERBS(2131689502),
    HOUSEHOLD(2131689486),
    MEATS(2131689495),
    MEDICINES(2131689496),
    PERSONAL(2131689499),
    SEAFOOD(2131689501),
    VEGETABLES(2131689505);

    private final int mIconResId;

    CategoryId(int iconResId) {
        this.mIconResId = iconResId;
    }

    public int getIconResId() {
        return this.mIconResId;
    }
}
