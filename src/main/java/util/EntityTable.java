package util;

import java.util.Hashtable;

/** HtmlEscaper's entity map: names to character codes and back, plus a lazy table of the first 256 codes. */
public final class EntityTable {
    public final Hashtable<String, Integer> nameToValue;
    public final Hashtable<Integer, String> valueToName;
    public String[] lookupTable;

    public EntityTable(int capacity) {
        nameToValue = new Hashtable<>(capacity);
        valueToName = new Hashtable<>(capacity);
    }
}
