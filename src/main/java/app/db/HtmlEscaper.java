package app.db;

import util.EntityTable;

import java.util.Hashtable;

/**
 * Escapes the column text written into the XML backup. For example "<" becomes "&lt;" and "é"
 * becomes "&#233;".
 */
public final class HtmlEscaper {
    public final EntityTable entities = new EntityTable(20);

    public static final HtmlEscaper INSTANCE;

    static {
        INSTANCE = new HtmlEscaper();
        // Each pair is an entity name and its character code, stored in both directions.
        for(String[] entry : new String[][]{
                new String[]{"quot" , "34"},
                new String[]{"amp"  , "38"},
                new String[]{"lt"   , "60"},
                new String[]{"gt"   , "62"},
                new String[]{"apos" , "39"},
        }) {
            int value = Integer.parseInt( entry[1] );
            EntityTable entities = INSTANCE.entities;
            ((Hashtable) entities.nameToValue).put(entry[0], value);
            ((Hashtable) entities.valueToName).put(value, entry[0]);
        }
    }

    // Replaces known entities by their names and any other non-ASCII
    // character by a numeric character reference.
    public String escape(String value) {
        // Only a starting capacity; the builder grows as needed.
        StringBuilder escaped = new StringBuilder(value.length() * 2);
        int length = value.length();
        for(int n = 0; n < length; n++) {
            char c = value.charAt(n);
            String entity;
            // Characters below 256 are looked up in the array and others in the Hashtable; both
            // give the same entity.
            if( c < 256 ) {
                // Lazily build a direct lookup table for the first 256 characters.
                if( entities.lookupTable == null ) {
                    entities.lookupTable = new String[256];
                    for(int k = 0; k < 256; k++)
                        entities.lookupTable[k] = entities.valueToName.get(k);
                }
                entity = entities.lookupTable[c];
            } else
                entity = entities.valueToName.get((int) c);

            // ASCII characters without an entity, such as "a", are copied unchanged.
            if( entity == null ) {
                if( c > 127 ) {
                    escaped.append("&#");
                    escaped.append((int) c);
                    escaped.append(';');
                } else
                    escaped.append(c);
            } else {
                escaped.append('&');
                escaped.append(entity);
                escaped.append(';');
            }
        }
        return escaped.toString();
    }
}
