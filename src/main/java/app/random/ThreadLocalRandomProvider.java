/*
 * a() returns the value held by randoms, cast to Random; any other value throws
 * ClassCastException.
 */
package app.random;

import Z0.F_2;

import app.random.a_2;

import java.util.Random;

public final class ThreadLocalRandomProvider extends a_2 {

    public final F_2 randoms = new F_2(1);

    @Override
    public final Random a() {
        Object obj = this.randoms.get();
        return (Random) obj;
    }
}
