/*
 * Builder type whose only behaviour here is to pass the given default instance to the b0_2
 * constructor.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.b0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w0_2;

public final class ConfigBuilder extends b0_2 implements w0_2 {

    public ConfigBuilder(f0_2 defaultInstance) {
        super(defaultInstance);
    }
}
