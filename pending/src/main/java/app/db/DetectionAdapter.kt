/*
 * Encodes a Detection by handing each of its five values to the encoder context, paired with a
 * FieldSpec from this object whose name matches the property and whose FieldTagValue runs from 1
 * (xMin) to 5 (confidenceScore).
 */
package app.db

import encoding.EncoderContext
import encoding.FieldSpec
import encoding.ValueEncoder
import kotlin.jvm.internal.i_2

object DetectionAdapter :
    ValueEncoder<Detection> {

    /**
     * Writes the detection's fields in tag order 1 to 5.
     */
    override fun encode(value: Detection, context: EncoderContext) {
        // Every field is written with the detection's own value
        context.add(xMin, value.xMin)
        context.add(yMin, value.yMin)
        context.add(xMax, value.xMax)
        context.add(yMax, value.yMax)
        context.add(confidenceScore, value.confidenceScore)
    }

    @JvmField
    val xMin: FieldSpec =
        FieldSpec("xMin", i_2.h(i_2.f(FieldTag::class.java, FieldTagValue(1))))

    @JvmField
    val yMin: FieldSpec =
        FieldSpec("yMin", i_2.h(i_2.f(FieldTag::class.java, FieldTagValue(2))))

    @JvmField
    val xMax: FieldSpec =
        FieldSpec("xMax", i_2.h(i_2.f(FieldTag::class.java, FieldTagValue(3))))

    @JvmField
    val yMax: FieldSpec =
        FieldSpec("yMax", i_2.h(i_2.f(FieldTag::class.java, FieldTagValue(4))))

    @JvmField
    val confidenceScore: FieldSpec =
        FieldSpec("confidenceScore", i_2.h(i_2.f(FieldTag::class.java, FieldTagValue(5))))
}
