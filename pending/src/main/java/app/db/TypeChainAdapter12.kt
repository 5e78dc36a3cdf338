/*
 * Encoder for any value that throws on every encode call.
 */
package app.db

import encoding.EncoderContext
import encoding.ValueEncoder
import kotlin.jvm.internal.i_2
import util.Failures

object TypeChainAdapter12 : ValueEncoder<Any?> {
    /**
     * Runs once on first use; a single i_2.f call, no nesting.
     */
    init {
        // Builds the field-tag property map
        i_2.l(i_2.f(FieldTag::class.java, FieldTagValue(1)))
    }

    override fun encode(value: Any?, context: EncoderContext) {
        throw Failures.forValue(value)
    }
}
