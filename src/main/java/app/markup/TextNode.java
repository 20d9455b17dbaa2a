/*
 * Leaf node that writes its text through writer.e, unlike LiteralNode's writer.d. It overrides
 * neither equals nor hashCode, so two TextNodes are equal only when they are the same object.
 */
package app.markup;

import J3.a_2;

public final class TextNode extends Node {
    public final String text;

    public TextNode(String text) {
        this.text = text;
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
        // A null text renders as "null".
        writer.e(String.valueOf(this.text));
        return writer.a();
    }
}
