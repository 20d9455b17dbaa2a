/*
 * Shared Extras with a fresh, empty LinkedHashMap as its map.
 */
package app.extras;

public final class EmptyExtras extends Extras {
    public static final EmptyExtras EMPTY = new EmptyExtras();
}
