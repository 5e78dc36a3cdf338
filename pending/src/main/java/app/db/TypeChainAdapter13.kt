/*
 * Encoder for any nullable value; encode always throws the result of Failures.forValue.
 */
package app.db

import encoding.EncoderContext
import encoding.ValueEncoder
import kotlin.jvm.internal.i_2
import util.Failures

object TypeChainAdapter13 : ValueEncoder<Any?> {
    /**
     * Runs once on first use; one i_2.f call only.
     */
    init {
        // Builds the field-tag property map
        i_2.l(i_2.f(FieldTag::class.java, FieldTagValue(1)))
    }

    override fun encode(value: Any?, context: EncoderContext) {
        throw Failures.forValue(value)
    }
}
