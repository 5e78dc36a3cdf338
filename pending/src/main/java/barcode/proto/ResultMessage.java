/*
 * Holds a name, a label, an enabled flag and a kind number as a message type whose default
 * instance is built and registered with f0_2 when the class loads. m dispatches on its int key as
 * in the other message types. The D0_2 it builds also carries ValueVerifier.BASIC, whose check
 * accepts 0 through 4, the same range that getKind maps. getKind turns the stored kind into a
 * number from 1 to 5.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.D0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w0_2;

public final class ResultMessage extends f0_2 implements w0_2 {
    private static final ResultMessage DEFAULT_INSTANCE;
    private int bitField0;
    private boolean enabled;
    private int kind;
    private byte memoizedIsInitialized = 2;
    private String name = "";
    private String label = "";

    static {
        ResultMessage resultMessage = new ResultMessage();
        DEFAULT_INSTANCE = resultMessage;
        f0_2.h(ResultMessage.class, resultMessage);
    }

    public static ResultMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.f0_2
    public final Object m(int i, f0_2 argument) {
        int step = i - 1;
        if (step != 0) {
            if (step == 2) {
                return new D0_2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ValueVerifier.BASIC, "", ""});
            }
            if (step == 3) {
                return new ResultMessage();
            }
            if (step != 4) {
                if (step != 5) {
                    // Reached for i = 2 and for any key outside 1 and 3 to 6; it stores 1 when an
                    // argument is passed and 0 when it is null, and the next call with i = 1
                    // returns that byte.
                    this.memoizedIsInitialized = argument == null ? (byte) 0 : (byte) 1;
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            return new MessageBuilder(DEFAULT_INSTANCE);
        }
        return Byte.valueOf(this.memoizedIsInitialized);
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getName() {
        return this.name;
    }

    // Maps the stored kind 0..4 to 1..5; unknown values give 1
    public final int getKind() {
        // i2 starts at 3 so that kind 2 can reuse it: kind 2 skips the inner checks and i3 = i2 =
        // 3. Kind 3 sets i2 = 4 and kind 4 sets 5, while kind 9 reaches i2 = 0, which the check
        // below turns into 1.
        int i = this.kind;
        int i2 = 3;
        int i3 = 1;
        if (i != 0) {
            i3 = 2;
            if (i != 1) {
                if (i != 2) {
                    i2 = 4;
                    if (i != 3) {
                        i2 = 5;
                        if (i != 4) {
                            i2 = 0;
                        }
                    }
                }
                i3 = i2;
            }
        }
        if (i3 == 0) {
            return 1;
        }
        return i3;
    }
}
