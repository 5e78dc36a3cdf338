package app.printer.encode

import java.util.regex.Pattern

/**
 * Printer text encoding: Greek characters to the printers' code page bytes, with the escape
 * bytes of the "posN" fields put before the N-th character.
 */
class PrinterTextEncoder {

    companion object {
        // Accented and plain uppercase letters share one byte, and 'Ϊ' shares the byte of 'Ι'. Any
        // other character keeps only the low 8 bits of its code: 'A' stays 0x41, while U+20AC
        // becomes 0xAC.
        @JvmStatic
        fun mapCharToByte(c: Char): Byte = when (c) {
            // Uppercase (slots 0x80-0x97)
            'Ά', 'Α' -> 0x80.toByte()  // Alpha accented
            'Β' -> 0x81.toByte()       // Beta
            'Γ' -> 0x82.toByte()       // Gamma
            'Δ' -> 0x83.toByte()       // Delta
            'Έ', 'Ε' -> 0x84.toByte()  // Epsilon accented
            'Ζ' -> 0x85.toByte()       // Zeta
            'Ή', 'Η' -> 0x86.toByte()  // Eta accented
            'Ί', 'Ι', 'Ϊ' -> 0x88.toByte()  // Iota accented
            'Θ' -> 0x87.toByte()       // Theta
            'Κ' -> 0x89.toByte()       // Kappa
            'Λ' -> 0x8A.toByte()       // Lambda
            'Μ' -> 0x8B.toByte()       // Mu
            'Ν' -> 0x8C.toByte()       // Nu
            'Ξ' -> 0x8D.toByte()       // Xi
            'Ό', 'Ο' -> 0x8E.toByte()  // Omicron accented
            'Π' -> 0x8F.toByte()       // Pi
            'Ρ' -> 0x90.toByte()       // Rho
            'Σ' -> 0x91.toByte()       // Sigma
            'Τ' -> 0x92.toByte()       // Tau
            'Ύ', 'Υ' -> 0x93.toByte()  // Upsilon accented
            'Φ' -> 0x94.toByte()       // Phi
            'Χ' -> 0x95.toByte()       // Chi
            'Ψ' -> 0x96.toByte()       // Psi
            'Ώ', 'Ω' -> 0x97.toByte()  // Omega accented

            // Lowercase without accents (slots 0x98-0xA8)
            'α' -> 0x98.toByte()       // alpha
            'β' -> 0x99.toByte()       // beta
            'γ' -> 0x9A.toByte()       // gamma
            'δ' -> 0x9B.toByte()       // delta
            'ε' -> 0x9C.toByte()       // epsilon
            'ζ' -> 0x9D.toByte()       // zeta
            'η' -> 0x9E.toByte()       // eta
            'θ' -> 0x9F.toByte()       // theta
            'ι' -> 0xA0.toByte()       // iota
            'κ' -> 0xA1.toByte()       // kappa
            'λ' -> 0xA2.toByte()       // lambda
            'μ' -> 0xA3.toByte()       // mu
            'ν' -> 0xA4.toByte()       // nu
            'ξ' -> 0xA5.toByte()       // xi
            'ο' -> 0xA6.toByte()       // omicron
            'π' -> 0xA7.toByte()       // pi
            'ρ' -> 0xA8.toByte()       // rho

            // Lowercase sigma and others
            'ς' -> 0xAA.toByte()       // final sigma
            'σ' -> 0xA9.toByte()       // sigma
            'τ' -> 0xAB.toByte()       // tau
            'υ' -> 0xAC.toByte()       // upsilon
            'φ' -> 0xAD.toByte()       // phi
            'χ' -> 0xAE.toByte()       // chi
            'ψ' -> 0xAF.toByte()       // psi
            'ω' -> 0xE0.toByte()       // omega
            'ώ' -> 0xE9.toByte()       // omega accented
            'έ' -> 0xE2.toByte()       // epsilon accented
            'ή' -> 0xE3.toByte()       // eta accented
            'ί' -> 0xE5.toByte()       // iota accented
            'ά' -> 0xE1.toByte()       // alpha accented
            'ό' -> 0xE6.toByte()       // omicron accented
            'ύ' -> 0xE7.toByte()       // upsilon accented

            // Otherwise, default to ASCII
            else -> c.code.toByte()
        }

        // Splits the way java.lang.String.split does, dropping trailing empty parts.
        private fun splitParts(text: String, delimiter: String): Array<String> =
            Pattern.compile(delimiter).split(text)

        /**
         * Encodes the text for the given printer type, inserting the bytes of the "posN" fields
         * before the N-th character.
         */
        @JvmStatic
        fun encodeForPrinter(data: String, type: String, fields: List<HashMap<String, Any>>): ByteArray {
            var sum = 0
            val size = fields.size
            // Each map is counted by its text form: the comma-separated values after the first
            // '='. For {pos3=27,97} the text is "{pos3=27,97}", giving "27,97}" and a count of 2.
            // A map whose text has no '=' makes the [1] index throw.
            for (i in 0 until size) sum += splitParts(splitParts(fields[i].toString(), "=")[1], ",").size
            // Every character writes exactly one byte, so the size is characters plus field bytes.
            // For data "AB" and {pos2=27,97} the result is 'A', 27, 97, 'B'.
            val len = data.length + sum
            val out = ByteArray(len)
            var pos = 0; var fieldIndex = 0; var index = 0

            // The list must be ordered by ascending N, with at most one map per N, because only
            // fields[fieldIndex] is checked and only against the current index. The loop ends only
            // once every counted field byte and every character has been written.
            while (pos < len) {
                if (size != 0 && fieldIndex < size) {
                    val map = fields[fieldIndex]
                    if (map["pos${index + 1}"] != null) {
                        val sections = splitParts(map["pos${index + 1}"] as String, ",")
                        // Each value is parsed as a decimal Byte, so it must lie in -128..127.
                        // "200" or a non-number throws NumberFormatException.
                        for (j in sections.indices) out[pos++] = sections[j].toByte()
                        ++fieldIndex
                    }
                }
                // Once index passes the end of data, an iteration only places a field whose N lies
                // beyond the text. For example, pos3 on "AB" appends its bytes after 'B'.
                if (index < data.length) {
                    if (type.equals("737", ignoreCase = true)) {
                        out[pos] = mapCharToByte(data[index])
                    } else if (type.equals("intermec", ignoreCase = true)) {
                        val c = data[index]
                        val mapped: Char = when (c) {
                            'ά', 'Ά', 'Α','α' -> 'a'
                            'έ', 'Έ', 'Ε','ε' -> 'e'
                            'ή', 'Ή', 'Η','η' -> 'g'
                            'ί', 'Ί', 'Ϊ', 'Ι', 'ι' -> 'i'
                            'ό', 'Ό', 'Ο', 'ο' -> 'o'
                            'ύ', 'Ύ', 'Υ', 'υ' -> 't'
                            'ώ', 'Ώ', 'Ω', 'ω' -> 'x'
                            'β', 'Β' -> 'b'
                            'γ', 'Γ' -> 'c'
                            'δ', 'Δ' -> 'd'
                            'ζ', 'Ζ' -> 'f'
                            'θ', 'Θ' -> 'h'
                            'κ', 'Κ' -> 'j'
                            'λ', 'Λ' -> 'k'
                            'μ', 'Μ' -> 'l'
                            'ν', 'Ν' -> 'm'
                            'ξ', 'Ξ' -> 'n'
                            'π', 'Π' -> 'p'
                            'ρ', 'Ρ' -> 'q'
                            'σ', 'ς', 'Σ' -> 'r'
                            'τ', 'Τ' -> 's'
                            'φ', 'Φ' -> 'u'
                            'χ', 'Χ' -> 'v'
                            'ψ', 'Ψ' -> 'w'
                            else -> c.uppercaseChar()
                        }
                        // Greek letters become lowercase Latin letters and everything else is
                        // uppercased, so "aβ" is sent as 'A', 'b'. A character above U+00FF keeps
                        // only its low 8 bits.
                        out[pos] = mapped.code.toByte()
                    } else {
                        val c = data[index]
                        // As in mapCharToByte, an unlisted character keeps only the low 8 bits of
                        // its code, and 'Ϊ' shares the byte of 'Ι'.
                        out[pos] = when (c) {
                            // Accented uppercase
                            'Ά' -> 0xB6.toByte()  // Alpha accented
                            'Έ' -> 0xB8.toByte()  // Epsilon accented
                            'Ή' -> 0xB9.toByte()  // Eta accented
                            'Ί' -> 0xBA.toByte()  // Iota accented
                            'Ό' -> 0xBC.toByte()  // Omicron accented
                            'Ύ' -> 0xBE.toByte()  // Upsilon accented
                            'Ώ' -> 0xBF.toByte()  // Omega accented
                            'Α'-> 0xC1.toByte()       // Alpha
                            'Β'-> 0xC2.toByte()       // Beta
                            'Γ'-> 0xC3.toByte()       // Gamma
                            'Δ'-> 0xC4.toByte()       // Delta
                            'Ε'-> 0xC5.toByte()       // Epsilon
                            'Ζ'-> 0xC6.toByte()       // Zeta
                            'Η'-> 0xC7.toByte()       // Eta
                            'Θ'-> 0xC8.toByte()       // Theta
                            'Ι'-> 0xC9.toByte()       // Iota
                            'Ϊ' -> 0xC9.toByte()
                            'Κ'-> 0xCA.toByte()       // Kappa
                            'Λ'-> 0xCB.toByte()       // Lambda
                            'Μ'-> 0xCC.toByte()       // Mu
                            'Ν'-> 0xCD.toByte()       // Nu
                            'Ξ'-> 0xCE.toByte()       // Xi
                            'Ο'-> 0xCF.toByte()       // Omicron
                            'Π'-> 0xD0.toByte()       // Pi
                            'Ρ'-> 0xD1.toByte()       // Rho
                            'Σ'-> 0xD3.toByte()       // Sigma
                            'Τ'-> 0xD4.toByte()       // Tau
                            'Υ'-> 0xD5.toByte()       // Upsilon
                            'Φ'-> 0xD6.toByte()       // Phi
                            'Χ'-> 0xD7.toByte()       // Chi
                            'Ψ'-> 0xD8.toByte()       // Psi
                            'Ω'-> 0xD9.toByte()       // Omega
                            'ά' -> 0xDC.toByte()       // alpha accented
                            'έ' -> 0xDD.toByte()       // epsilon accented
                            'ή' -> 0xDE.toByte()       // eta accented
                            'ί'-> 0xDF.toByte()       // iota accented
                            'α' -> 0xE1.toByte()       // alpha
                            'β' -> 0xE2.toByte()       // beta
                            'γ' -> 0xE3.toByte()       // gamma
                            'δ' -> 0xE4.toByte()       // delta
                            'ε' -> 0xE5.toByte()       // epsilon
                            'ζ' -> 0xE6.toByte()       // zeta
                            'η' -> 0xE7.toByte()       // eta
                            'θ' -> 0xE8.toByte()       // theta
                            'ι' -> 0xE9.toByte()       // iota
                            'κ' -> 0xEA.toByte()       // kappa
                            'λ' -> 0xEB.toByte()       // lambda
                            'μ' -> 0xEC.toByte()       // mu
                            'ν' -> 0xED.toByte()       // nu
                            'ξ' -> 0xEE.toByte()       // xi
                            'ο' -> 0xEF.toByte()       // omicron
                            'π' -> 0xF0.toByte()       // pi
                            'ρ' -> 0xF1.toByte()       // rho
                            'ς' -> 0xF2.toByte()       // final sigma
                            'σ' -> 0xF3.toByte()       // sigma
                            'τ' -> 0xF4.toByte()       // tau
                            'υ' -> 0xF5.toByte()       // upsilon
                            'φ' -> 0xF6.toByte()       // phi
                            'χ' -> 0xF7.toByte()       // chi
                            'ψ' -> 0xF8.toByte()       // psi
                            'ω' -> 0xF9.toByte()       // omega
                            'ό' -> 0xFC.toByte()       // omicron accented
                            'ύ' -> 0xFD.toByte()       // upsilon accented
                            'ώ' -> 0xFE.toByte()       // omega accented

                            // otherwise, map as though ASCII
                            else -> c.code.toByte()
                        }
                    }
                    ++pos
                }
                ++index
            }
            return out
        }

        /**
         * Writes a 3-byte header for "star" printers and a 4-byte header otherwise, followed by
         * the encoded text with the "posN" field bytes inserted before the N-th character.
         */
        @JvmStatic
        fun buildPrefixedBytes(data: String, type: String, fields: List<HashMap<String, Any>>): ByteArray {
            val len = data.length
            var fieldsTotal = 0
            val size = fields.size
            for (i in 0 until size) {
                fieldsTotal += splitParts(splitParts(fields[i].toString(), "=")[1], ",").size
            }
            // Compared case-sensitively, unlike the type checks in encodeForPrinter, so "Star"
            // gets the 4-byte header.
            val headerLen = if (type == "star") 3 else 4
            val out = ByteArray(headerLen + len + fieldsTotal)

            if (type == "star") {
                out[0] = 0x1B; out[1] = 't'.code.toByte(); out[2] = 0x0D
            } else {
                out[0] = 0x1B; out[1] = 0x1D; out[2] = 't'.code.toByte(); out[3] = 0x0F
            }

            var pos = 0; var fieldIndex = 0; var index = 0
            while (pos < len + fieldsTotal) {
                if (size != 0 && fieldIndex < size) {
                    val map = fields[fieldIndex]
                    if (map["pos${index + 1}"] != null) {
                        val parts = splitParts(map["pos${index + 1}"] as String, ",")
                        // Body bytes go after the header, so every index is shifted by headerLen.
                        // Data "AB" with no fields and type "star" gives 3 + 2 = 5 bytes.
                        for (j in parts.indices) out[pos++ + headerLen] = parts[j].toByte()
                        ++fieldIndex
                    }
                }
                if (index < data.length) {
                    // The body always uses mapCharToByte whatever the type; type only selects the
                    // header.
                    out[pos++ + headerLen] = mapCharToByte(data[index])
                }
                ++index
            }
            return out
        }
    }
}
