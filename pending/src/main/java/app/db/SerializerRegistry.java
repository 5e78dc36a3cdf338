/*
 * Stores a serializer per class in mappings and drops that class from removals, returning this for
 * chaining; both fields must hold HashMaps or the casts throw.
 */
package app.db;

import java.io.Serializable;
import java.util.HashMap;

public final class SerializerRegistry implements encoderconfig.EncoderConfig {
    public static final IntHolder defaultSize = new IntHolder(1);
    public Object mappings;
    public Serializable removals;
    public Object extra;

    @Override
    public final encoderconfig.EncoderConfig registerSerializer(Class type, encoders.ValueWriter serializer) {
        ((HashMap) this.mappings).put(type, serializer);
        ((HashMap) this.removals).remove(type);
        return this;
    }
}
