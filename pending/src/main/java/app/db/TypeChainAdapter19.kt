/*
 * Encoder for values of any type, null included, whose encode never completes normally and writes
 * nothing to the context.
 */
package app.db

import encoding.EncoderContext
import encoding.ValueEncoder
import kotlin.jvm.internal.i_2
import util.Failures

object TypeChainAdapter19 : ValueEncoder<Any?> {
    /**
     * Runs once on first use of the object; seven nested i_2.f calls wrap FieldTagValue(1), with 2
     * to 7 as the outer arguments.
     */
    init {
        // Builds the nested field-tag property maps
        i_2.l(i_2.f(FieldTag::class.java,
                i_2.i(i_2.f(FieldTag::class.java,
                i_2.i(i_2.f(FieldTag::class.java,
                i_2.i(i_2.f(FieldTag::class.java,
                i_2.i(i_2.f(FieldTag::class.java,
                i_2.i(i_2.f(FieldTag::class.java,
                i_2.i(i_2.f(FieldTag::class.java, FieldTagValue(1)), 2)), 3)), 4)), 5)), 6)), 7)))
    }

    override fun encode(value: Any?, context: EncoderContext) {
        throw Failures.forValue(value)
    }
}
