/*
 * Holds two ints, first and second, as a message type whose default instance is created and
 * registered with f0_2 when the class loads. In this class the values are written only through the
 * static setters, which also record in bitField0 which of the two was set. m dispatches on its int
 * key the same way as the other message types here, with ConfigBuilder as its builder.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.D0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w0_2;

public final class ConfigMessage extends f0_2 implements w0_2 {
    private static final ConfigMessage DEFAULT_INSTANCE;
    private int bitField0;
    private int first;
    private int second;
    private byte memoizedIsInitialized = 2;

    static {
        ConfigMessage configMessage = new ConfigMessage();
        DEFAULT_INSTANCE = configMessage;
        f0_2.h(ConfigMessage.class, configMessage);
    }

    /**
     * Sets bit value 1 in bitField0 as well as storing the int, so a stored 0 is still recorded as
     * assigned; setSecond uses bit value 2, and calling both leaves bitField0 at 3.
     */
    public static void setFirst(ConfigMessage configMessage, int i) {
        configMessage.bitField0 |= 1;
        configMessage.first = i;
    }

    public static void setSecond(ConfigMessage configMessage, int i) {
        configMessage.bitField0 |= 2;
        configMessage.second = i;
    }

    public static ConfigBuilder newBuilder() {
        // The cast assumes d() returns a ConfigBuilder; the only one this class creates is in m at
        // i = 5, seeded with the default instance.
        return (ConfigBuilder) DEFAULT_INSTANCE.d();
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.f0_2
    public final Object m(int i, f0_2 argument) {
        int step = i - 1;
        if (step != 0) {
            if (step == 2) {
                return new D0_2(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            }
            if (step == 3) {
                return new ConfigMessage();
            }
            if (step != 4) {
                if (step != 5) {
                    this.memoizedIsInitialized = argument == null ? (byte) 0 : (byte) 1;
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            return new ConfigBuilder(DEFAULT_INSTANCE);
        }
        return Byte.valueOf(this.memoizedIsInitialized);
    }

    public final int getFirst() {
        return this.first;
    }

    public final int getSecond() {
        return this.second;
    }
}
