/*
 * Holds a list of rule entries as a message type, with its default instance registered with f0_2
 * when the class loads. Its D0_2 description names RuleMessage as the element class. Unlike the
 * flag-keeping message types here, it stores no initialization byte: m always returns 1 for key 1
 * and returns null for unhandled keys without changing any state.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.C0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.D0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w0_2;

public final class RuleListMessage extends f0_2 implements w0_2 {
    private static final RuleListMessage DEFAULT_INSTANCE;
    /**
     * Each new instance starts out pointing at the same static C0_2.k object.
     */
    private l0_2 rules = C0_2.k;

    static {
        RuleListMessage ruleListMessage = new RuleListMessage();
        DEFAULT_INSTANCE = ruleListMessage;
        f0_2.h(RuleListMessage.class, ruleListMessage);
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.f0_2
    public final Object m(int i, f0_2 argument) {
        int step = i - 1;
        if (step != 0) {
            if (step == 2) {
                return new D0_2(DEFAULT_INSTANCE, "", new Object[]{"", RuleMessage.class});
            }
            if (step == 3) {
                return new RuleListMessage();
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
