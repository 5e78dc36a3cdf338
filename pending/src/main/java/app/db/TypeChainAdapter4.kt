/*
 * Encoder for values of any type, null included, whose encode throws for every input and writes
 * nothing.
 */
package app.db

import encoding.EncoderContext
import encoding.ValueEncoder
import kotlin.jvm.internal.i_2
import util.Failures

object TypeChainAdapter4 : ValueEncoder<Any?> {
    /**
     * Runs once on first use; five i_2.f calls nest around FieldTagValue(1).
     */
    init {
        // Builds the nested field-tag property maps
        i_2.l(i_2.f(FieldTag::class.java,
                i_2.i(i_2.f(FieldTag::class.java,
                i_2.i(i_2.f(FieldTag::class.java,
                i_2.i(i_2.f(FieldTag::class.java,
                i_2.i(i_2.f(FieldTag::class.java, FieldTagValue(1)), 2)), 3)), 4)), 5)))
    }

    override fun encode(value: Any?, context: EncoderContext) {
        throw Failures.forValue(value)
    }
}
