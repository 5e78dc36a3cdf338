/*
 * Writes one string or boolean value for a preset field into one of two writer types, chosen by
 * kind. The caller sets field, and skipDefault if needed, before calling a write method. The first
 * write sets encoded, and any later write on the same instance throws EncodingException, so each
 * instance encodes one value.
 */
package app.db;

import java.io.IOException;

public final class EncoderContext implements encoders.ValueEncoderContext {
    /**
     * 0 sends writes to a FieldWriter and any other value sends them to an
     * encoding.StreamFieldWriter; target must be the matching type or the cast throws
     * ClassCastException.
     */
    public final int kind;
    public boolean encoded;
    public boolean skipDefault;
    public final encoders.ObjectWriter target;
    /**
     * Passed as is to the writer; the constructor does not set it, so it stays null until
     * assigned.
     */
    public encoders.FieldDescriptor field;

    public EncoderContext(encoders.ObjectWriter objectWriter, int kind) {
        this.kind = kind;
        this.encoded = false;
        this.skipDefault = false;
        this.target = objectWriter;
    }

    @Override
    public final encoders.ValueEncoderContext writeString(String value) throws IOException {
        switch (this.kind) {
            case 0:
                if (this.encoded) {
                    throw new encoders.EncodingException("Cannot encode a second value in the ValueEncoderContext");
                } else {
                    this.encoded = true;
                    ((FieldWriter) this.target).writeString(this.field, value, this.skipDefault);
                    return this;
                }
            default:
                if (this.encoded) {
                    throw new encoders.EncodingException("Cannot encode a second value in the ValueEncoderContext");
                } else {
                    this.encoded = true;
                    ((encoding.StreamFieldWriter) this.target).writeString(this.field, value, this.skipDefault);
                    return this;
                }
        }
    }

    @Override
    public final encoders.ValueEncoderContext writeBoolean(boolean value) throws IOException {
        switch (this.kind) {
            case 0:
                if (this.encoded) {
                    throw new encoders.EncodingException("Cannot encode a second value in the ValueEncoderContext");
                } else {
                    this.encoded = true;
                    ((FieldWriter) this.target).writeInt(this.field, value ? 1 : 0, this.skipDefault);
                    return this;
                }
            default:
                if (this.encoded) {
                    throw new encoders.EncodingException("Cannot encode a second value in the ValueEncoderContext");
                } else {
                    this.encoded = true;
                    ((encoding.StreamFieldWriter) this.target).writeInt(this.field, value ? 1 : 0, this.skipDefault);
                    return this;
                }
        }
    }
}
