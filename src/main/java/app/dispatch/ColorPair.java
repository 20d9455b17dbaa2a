/*
 * An immutable value implementing Spec that pairs two Part objects with a rank, a count and a
 * label, all set once by the constructor.
 */
package app.dispatch;

import app.parts.Part;

public final class ColorPair implements Spec {
    public final int count;
    public final Part first;
    public final Part second;
    public final int rank;
    public final String label;

    public ColorPair(Part first, Part second, int rank, int count, String label) {
        this.first = first;
        this.second = second;
        this.rank = rank;
        this.count = count;
        this.label = label;
    }
}
