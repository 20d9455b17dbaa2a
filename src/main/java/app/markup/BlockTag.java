/*
 * Markup element that holds an ordered list of child nodes. render wraps a plain Appendable in
 * L3.b_2 unless it is already an L3.c_2. renderTo then writes the opening tag with each attribute
 * in the order it was set, renders every child recursively into the same builder, and writes the
 * closing tag. A null or empty tag name skips both tags, so only the children are written.
 */
package app.markup;

import J3.a_2;

import java.io.IOException;
import java.util.ArrayList;

public class BlockTag extends Element {
    /**
     * Child nodes in insertion order. addChild never stores null.
     */
    public final ArrayList children = new ArrayList();

    public BlockTag(String tagName) {
        super(tagName);
    }

    @Override
    public final void render(Appendable app) throws IOException {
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

    @Override
    public final Appendable renderTo(L3.c_2 builder) throws IOException {
        String tagName = this.tagName;
        // Opening tag with its attributes, only when the tag has a name
        if (tagName != null && !tagName.isEmpty()) {
            L3.a_2 openTag = builder.c(tagName);
            ArrayList attributes = this.attributes;
            int size = attributes.size();
            for (int i = 0; i < size; i++) {
                ((K3.b_2) attributes.get(i)).a(openTag);
            }
            // Closes the opening tag once all attributes have been written onto it.
            openTag.f();
        }
        ArrayList children = this.children;
        int count = children.size();
        for (int i = 0; i < count; i++) {
            ((Node) children.get(i)).renderTo(builder);
        }
        // Same check as the opening tag, so a closing tag is written only when an opening one was.
        if (tagName != null && !tagName.isEmpty()) {
            builder.g(tagName);
        }
        return builder.a();
    }

    public final void addChild(Node node) {
        // Rejects only the direct case of appending this tag to itself.
        if (this == node) {
            throw new RuntimeException("Cannot append a tag to itself.");
        }
        // Null children are skipped without error, so addChildren(a, null, b) adds two nodes.
        if (node != null) {
            this.children.add(node);
        }
    }

    public final void addChildren(Node... nodes) {
        for (Node node : nodes) {
            addChild(node);
        }
    }
}
