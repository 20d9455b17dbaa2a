package xml;

import javax.inject.Inject;

/** The text buffer DatabaseBackup.writeTable appends the XML copy of a list to. */
public final class XmlWriter {
    public final StringBuilder output = new StringBuilder();

    @Inject
    public XmlWriter() {
    }
}
