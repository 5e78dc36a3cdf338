/*
 * Holds an int badge and an S_2 code as a message type; the default instance is created and
 * registered with f0_2 when the class loads. m dispatches on its int key as the other types do,
 * creating RuleMessage instances or a MessageBuilder. Like RuleListMessage, it keeps no
 * initialization flag, so key 1 always yields 1 and unhandled keys yield null.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.D0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.S_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w0_2;

public final class RuleMessage extends f0_2 implements w0_2 {
    private static final RuleMessage DEFAULT_INSTANCE;
    private int bitField0;
    private int badge;
    /**
     * Each instance starts with the same static S_2.e object.
     */
    private S_2 code = S_2.e;

    static {
        RuleMessage ruleMessage = new RuleMessage();
        DEFAULT_INSTANCE = ruleMessage;
        f0_2.h(RuleMessage.class, ruleMessage);
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.f0_2
    public final Object m(int i, f0_2 argument) {
        int step = i - 1;
        if (step != 0) {
            if (step == 2) {
                return new D0_2(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            }
            if (step == 3) {
                return new RuleMessage();
            }
            if (step == 4) {
                return new MessageBuilder(DEFAULT_INSTANCE);
            }
            if (step != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        return (byte) 1;
    }
}
