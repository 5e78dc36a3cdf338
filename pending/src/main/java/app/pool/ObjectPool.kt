/*
 * Keeps up to a fixed number of objects in an array used as a stack. push and b store an item at
 * index m_Size and raise the count. e takes the item just below m_Size, clears that slot and
 * lowers the count. Items offered once the array is full are dropped.
 */
package app.pool

@Suppress("LocalVariableName")
class ObjectPool : t0.c_2 {

    @JvmField
    var m_Size: Int
    @JvmField
    val m_Pool: Array<Any?>

    constructor(maxPoolSize: Int) {
        m_Size = 0
        if (maxPoolSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        } else {
            m_Pool = arrayOfNulls(maxPoolSize)
        }
    }

    constructor() {
        m_Size = 0
        m_Pool = arrayOfNulls(256)
    }

    fun push(listener: BalanceTabListener?): Unit {
        if (m_Size < m_Pool.size) {
            m_Pool[m_Size] = listener
            ++m_Size
        }
    }

    override fun e(): Any? {
        if (m_Size > 0) {
            --m_Size
            val item = m_Pool[m_Size]
            m_Pool[m_Size] = null
            return item
        } else {
            return null
        }
    }

    /**
     * Compares by identity. An instance already held throws an exception, and a full pool returns
     * false.
     */
    override fun b(instance: Any): Boolean {
        var found = false
        for (index in 0 until m_Size) {
            if (m_Pool[index] === instance) {
                found = true
                break
            }
        }
        if (found) {
            throw IllegalStateException("Already in the pool!")
        } else if (m_Size < m_Pool.size) {
            m_Pool[m_Size] = instance
            ++m_Size
            return true
        } else {
            return false
        }
    }

}
