/*
 * Picks one shared a_2 provider at class load: d4.a_2 when X3.a_2.a is null or at least 34, else
 * ThreadLocalRandomProvider.
 */
package app.random;

import app.random.a_2;

public abstract class RandomProviders {

    public static final a_2 provider;

    static {
        Integer SDK_INT = X3.a_2.a;
        provider = (SDK_INT == null || SDK_INT.intValue() >= 34) ? new d4.a_2() : new ThreadLocalRandomProvider();
    }

    public RandomProviders() {
    }

    public RandomProviders(int i) {
    }
}
