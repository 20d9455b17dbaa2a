package app.xml;

import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;

/** Views of the add-recipe-category dialog: the name field in a RelativeLayout. */
public final class XmlWriter {
    public final RelativeLayout root;
    public final EditText editText;

    public XmlWriter(RelativeLayout root, EditText editText) {
        this.root = root;
        this.editText = editText;
    }

    public static XmlWriter inflate(LayoutInflater inflater) {
        RelativeLayout root = (RelativeLayout) inflater.inflate(2131492898, null, false);
        return new XmlWriter(root, (EditText) root.findViewById(2131296379));
    }
}
