/*
 * Function adapter that casts its input to String and returns ValueParser.parse of it.
 */
package app.recipe.ui;

import com.google.android.gms.internal.measurement.ValueParser;

import java.util.function.Function;

public final class ItemNameMapper implements Function {
    @Override
    public final Object apply(Object obj) {
        return ValueParser.parse((String) obj);
    }
}
