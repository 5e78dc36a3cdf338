/*
 * Holds a code string and a label string as a message type. Its single default instance is built
 * once when the class loads and registered with f0_2. Its m method is one entry point keyed by an
 * int: it returns the stored initialization flag, a D0_2 description, a fresh instance, a
 * MessageBuilder or the default instance, and any other key updates the flag. No method in this
 * class assigns code or label, so the getters return their initial values.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.D0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w0_2;

public final class CodeMessage extends f0_2 implements w0_2 {
    private static final CodeMessage DEFAULT_INSTANCE;
    private int bitField0;
    private byte memoizedIsInitialized = 2;
    private String code = "";
    private String label = "";

    static {
        CodeMessage codeMessage = new CodeMessage();
        DEFAULT_INSTANCE = codeMessage;
        f0_2.h(CodeMessage.class, codeMessage);
    }

    public static CodeMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.f0_2
    public final Object m(int i, f0_2 argument) {
        // i is shifted down by one: i = 1 returns the flag, 3 the D0_2, 4 a new instance, 5 a
        // builder and 6 the default instance; 2 or any other value falls through to the flag
        // update.
        int step = i - 1;
        if (step != 0) {
            if (step == 2) {
                return new D0_2(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            }
            if (step == 3) {
                return new CodeMessage();
            }
            if (step != 4) {
                if (step != 5) {
                    this.memoizedIsInitialized = argument == null ? (byte) 0 : (byte) 1;
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            return new MessageBuilder(DEFAULT_INSTANCE);
        }
        return Byte.valueOf(this.memoizedIsInitialized);
    }

    public final String getCode() {
        return this.code;
    }

    public final String getLabel() {
        return this.label;
    }
}
