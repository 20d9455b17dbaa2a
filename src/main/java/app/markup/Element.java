/*
 * Base for named markup elements. It keeps an ordered list of K3.b_2 attributes that BlockTag
 * writes into the opening tag. Equality and hashing compare the fully rendered markup text.
 */
package app.markup;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class Element extends Node {
    public final String tagName;
    public final ArrayList attributes = new ArrayList();

    public Element(String tagName) {
        this.tagName = tagName;
    }

    /**
     * A non-null value replaces the value of the first attribute with the same key, or else
     * appends a new one. So setAttribute(1, "x") then setAttribute(2, "x") leaves a single x
     * holding "2". A null value always appends a new attribute with a null value.
     */
    public final void setAttribute(Object value, String key) {
        String text = value == null ? null : String.valueOf(value);
        ArrayList arrayList = this.attributes;
        if (text == null) {
            K3.b_2 attribute = new K3.b_2();
            attribute.a = key;
            attribute.b = null;
            arrayList.add(attribute);
            return;
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            K3.b_2 existing = (K3.b_2) it.next();
            if (existing.a.equals(key)) {
                existing.b = text;
                return;
            }
        }
        arrayList.add(new K3.b_2(key, text));
    }

    @Override
    public final boolean equals(Object other) {
        // Elements of different classes count as equal when they render to the same text.
        return other instanceof Element && ((Element) other).toText().equals(toText());
    }

    @Override
    public final int hashCode() {
        return toText().hashCode();
    }
}
