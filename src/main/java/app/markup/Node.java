/*
 * Common base of markup nodes; toString returns the rendered toText output.
 */
package app.markup;

public abstract class Node implements Renderable {
    @Override // java.lang.Object
    public final String toString() {
        return toText();
    }
}
