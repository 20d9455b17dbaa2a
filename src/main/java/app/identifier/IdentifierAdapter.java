package app.identifier;

import java.io.IOException;

import app.encoding.Encoder;
import app.encoding.FieldKey;
import app.encoding.ValueWriter;

public final class IdentifierAdapter implements Encoder {

    /**
     * Shared instance; the class holds no state.
     */
    public static final IdentifierAdapter INSTANCE = new IdentifierAdapter();
    public static final FieldKey IDENTIFIER = FieldKey.of("identifier");

    /**
     * Writes the identifier of the given model to the given writer.
     *
     * @param obj the model to be encoded.
     * @param writerObject the writer that receives the values of the model.
     */
    @Override
    public final void writeTo(Object obj, Object writerObject) throws IOException {
        var model = (Model)obj;
        var writer = (ValueWriter)writerObject;
        // Both casts throw ClassCastException unless obj is an IdentifierModel and writerObject is
        // a ValueWriter.
        var identifier = ((IdentifierModel)model).identifier;
        writer.add(IDENTIFIER, identifier);
    }
}
