/*
 * Holds shared empty arrays and binary searches over the sorted first size elements of int and
 * long arrays. Both searches return the match index or minus the insertion point, minus one.
 */
package app.arrays

object SortedArrays {
    @JvmField
    val EMPTY_INTS: IntArray = IntArray(0)
    @JvmField
    val EMPTY_OBJECTS: Array<Any?> = arrayOfNulls(0)

    /**
     * Binary search over the first [size] elements; returns the index of [value] or the
     * bitwise inverse of its insertion point.
     */
    @JvmStatic
    fun binarySearchInts(array: IntArray, size: Int, value: Int): Int {
        var n = size - 1
        var j = 0
        while (j <= n) {
            // The unsigned shift halves the sum without going negative even if j + n overflows
            // Int.
            val k = (j + n).ushr(1)
            val m = array[k]
            if (m < value) {
                j = k + 1
            } else if (m <= value) {
                return k
            } else {
                n = k - 1
            }
        }
        // Searching 5 in [1, 3, 7] ends with j = 2 and returns -3; j.inv() equals the long
        // version's (0 - j) - 1.
        return j.inv()
    }

    @JvmStatic
    fun binarySearchLongs(array: LongArray, size: Int, value: Long): Int {
        var j = 0
        var n = size - 1
        while (j <= n) {
            val k = (j + n).ushr(1)
            val m = array[k]
            if (m < value) {
                j = k + 1
            } else if (m <= value) {
                return k
            } else {
                n = k - 1
            }
        }
        return (0 - j) - 1
    }
}
