/*
 * Extras whose new map starts as a copy of another Extras' map entries. The no-argument form
 * copies EMPTY, so it starts empty.
 */
package app.extras;

import java.util.LinkedHashMap;

import nullness.ParameterChecks;

public final class MutableExtras extends Extras {
    public MutableExtras(Extras initialExtras) {
        ParameterChecks.checkNotNullParameter(initialExtras, "initialExtras");
        ((LinkedHashMap) this.map).putAll((LinkedHashMap) initialExtras.map);
    }

    public MutableExtras() {
        this(EmptyExtras.EMPTY);
    }
}
