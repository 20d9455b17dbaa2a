/*
 * Rendering contract for markup. toText renders into a new StringBuilder wrapped in L3.b_2, and
 * the cast expects writer.a() to return that same StringBuilder.
 */
package app.markup;

import J3.a_2;

import java.io.IOException;
import java.io.UncheckedIOException;

public interface Renderable {
    void render(Appendable output) throws IOException;

    default Appendable renderTo(L3.c_2 writer) throws IOException {
        render(writer);
        return writer.a();
    }

    default String toText() {
        try {
            StringBuilder sb = new StringBuilder();
            Appendable sBuilder = renderTo(new L3.b_2(sb, a_2.a()));
            return ((StringBuilder) sBuilder).toString();
        } catch (IOException e) {
            // IOException is rethrown unchecked so toText, and toString through it, need no throws
            // clause.
            throw new UncheckedIOException(e);
        }
    }
}
