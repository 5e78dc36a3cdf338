/*
 * Pairs a required ApiDefinition, checked non-null at construction, with an int slot; both fields
 * are final.
 */
package api.calls;

import checks.ObjectsUtil;
import payment.viva.ApiDefinition;

public final class FeatureHolder
{
    public final ApiDefinition feature;
    public final int slot;

    public FeatureHolder(final ApiDefinition biFunction, final int n) {
        ObjectsUtil.checkNotNull(biFunction);
        this.feature = biFunction;
        this.slot = n;
    }
}
