/*
 * Encoder rejecting every value, null included, by throwing the result of Failures.forValue.
 */
package app.db

import encoding.EncoderContext
import encoding.ValueEncoder
import kotlin.jvm.internal.i_2
import util.Failures

object TypeChainAdapter3 : ValueEncoder<Any?> {
    /**
     * Runs once on first use, with two nested i_2.f calls.
     */
    init {
        // Builds the nested field-tag property maps
        i_2.l(i_2.f(FieldTag::class.java,
                i_2.i(i_2.f(FieldTag::class.java, FieldTagValue(1)), 2)))
    }

    override fun encode(value: Any?, context: EncoderContext) {
        throw Failures.forValue(value)
    }
}
