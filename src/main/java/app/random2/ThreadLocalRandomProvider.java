/*
 * Supplies the calling thread's ThreadLocalRandom as the Random for RandomProvider, so no new
 * generator is created and none is shared between threads.
 */
package app.random2;

import b4.Intrinsics;

import app.random.RandomProvider;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomProvider extends RandomProvider {
    @Override
    public final Random createRandom() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        Intrinsics.d(current, "current(...)");
        return current;
    }
}
