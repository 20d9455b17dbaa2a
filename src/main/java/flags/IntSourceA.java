/*
 * Singleton whose value() returns IntValues.primaryValue() on each call.
 */
package flags;

import values.IntValues;

public final class IntSourceA {
    public static final IntSourceA instance = new IntSourceA();

    public final int value() {
        return IntValues.primaryValue();
    }
}
