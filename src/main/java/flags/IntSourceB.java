/*
 * Singleton whose value() returns IntValues.secondaryValue() on each call.
 */
package flags;

import values.IntValues;

public final class IntSourceB {
    public static final IntSourceB instance = new IntSourceB();

    public final int value() {
        return IntValues.secondaryValue();
    }
}
