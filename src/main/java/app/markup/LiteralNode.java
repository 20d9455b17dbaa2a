/*
 * Leaf node that writes its content through writer.d, unlike TextNode, which uses writer.e.
 * Equality and hashing compare rendered text.
 */
package app.markup;

import J3.a_2;

public final class LiteralNode extends Node {
    public final String content;

    public LiteralNode(String content) {
        this.content = content;
    }

    @Override // app.markup.Renderable
    public final void render(Appendable app) {
        L3.c_2 builder;
        // An L3.c_2 is written to directly; any other Appendable is wrapped.
        if (app instanceof L3.c_2) {
            builder = (L3.c_2) app;
        } else {
            a_2 config = a_2.a();
            builder = new L3.b_2(app, config);
        }
        renderTo(builder);
    }

    @Override // app.markup.Renderable
    public final Appendable renderTo(L3.c_2 writer) {
        // String.valueOf turns a null content into the text "null".
        writer.d(String.valueOf(this.content));
        return writer.a();
    }

    @Override
    public final boolean equals(Object other) {
        // The instanceof check already rejects null, and only another LiteralNode can be equal.
        return (other != null && (other instanceof LiteralNode)) && ((LiteralNode) other).toText().equals(toText());
    }

    @Override
    public final int hashCode() {
        return toText().hashCode();
    }
}
