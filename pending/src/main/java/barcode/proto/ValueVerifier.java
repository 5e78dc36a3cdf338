/*
 * Checks whether an int is an accepted value, with the accepted set chosen by the verifier's kind.
 * Five shared instances cover kinds 0 to 4, and ResultMessage passes BASIC into its D0_2
 * description. Kinds 0 and 1 accept fixed small ranges, and kinds 2 and 3 defer to FormatEnum and
 * TypeEnum lookups. Every other kind falls back to the 0 to 2 range.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.i0_2;

import app.db.FormatEnum;
import app.db.TypeEnum;

public final class ValueVerifier implements i0_2 {
    public static final ValueVerifier NONE;
    public static final ValueVerifier BASIC;
    public static final ValueVerifier STANDARD;
    public static final ValueVerifier EXTENDED;
    public static final ValueVerifier FULL;
    public final int kind;

    static {
        int i = 0;
        NONE = new ValueVerifier(i);
        int i2 = 1;
        BASIC = new ValueVerifier(i2);
        STANDARD = new ValueVerifier(2);
        EXTENDED = new ValueVerifier(3);
        FULL = new ValueVerifier(4);
    }

    /**
     * Any int is accepted here; kinds outside 0 to 3, including FULL's 4, use the default branch
     * of a.
     */
    public ValueVerifier(int i) {
        this.kind = i;
    }

    // Tells whether the number is a known value of the enum this verifier stands for
    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.i0_2
    public final boolean a(int i) {
        switch (this.kind) {
            case 0:
                return i == 0 || i == 1 || i == 2;
            case 1:
                return i == 0 || i == 1 || i == 2 || i == 3 || i == 4;
            case 2:
                // Accepts i when FormatEnum.fromNumber gives a non-zero result; a result of 0
                // counts as a rejection.
                return FormatEnum.fromNumber(i) != 0;
            case 3:
                return TypeEnum.fromNumber(i) != 0;
            default:
                return i == 0 || i == 1 || i == 2;
        }
    }
}
