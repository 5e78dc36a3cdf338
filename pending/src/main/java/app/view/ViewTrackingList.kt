/*
 * Extends ArrayList with two behaviours chosen by the private constructor's mode flag, with target
 * holding either the companion HashSet or the hook whose f listeners are notified. Every override
 * branches on mode. In mode 0 each override falls straight through to ArrayList, except iteration,
 * which goes through StackIterator. In mode 1, add and addAll notify listeners with true before
 * the element is stored, and removeAt notifies with false after the element is gone. The lookup
 * and remove overloads only reject non-View arguments.
 */
package app.view

import android.view.View

/**
 * Mode 0 is a stack of [StackEntry] mirrored in a set; mode 1 reports every added or
 * removed view to the listeners of the given hook.
 */
class ViewTrackingList private constructor(private val mode: Int, private val target: Any) :
    ArrayList<Any?>() {
    constructor(set: HashSet<*>) : this(0, set)
    constructor(viewHooker: io.sentry.android.replay.q_2) : this(1, viewHooker)

    override fun add(element: Any?): Boolean {
        return when (mode) {
            0 -> super.add(element)
            else -> {
                val view = element as View
                val viewHooker = target as io.sentry.android.replay.q_2
                // Listeners see the view before it lands in the list, and a non-View element fails
                // the cast before anything is stored.
                viewHooker.f.forEach { it.c(view, true) }
                super.add(view)
            }
        }
    }

    override fun addAll(elements: Collection<Any?>): Boolean {
        return when (mode) {
            0 -> super.addAll(elements)
            else -> {
                val viewHooker = target as io.sentry.android.replay.q_2
                // The listener loop is outer and the element loop inner: with two listeners and
                // three views, each listener gets three calls, six in total.
                viewHooker.f.forEach {
                    elements.forEach { element ->
                        it.c(element as View, true)
                    }
                }
                super.addAll(elements)
            }
        }
    }

    override fun contains(element: Any?): Boolean {
        return when (mode) {
            0 -> super.contains(element)
            else -> {
                if (element !is View) return false
                super.contains(element)
            }
        }
    }

    override fun indexOf(element: Any?): Int {
        return when (mode) {
            0 -> super.indexOf(element)
            else -> {
                if (element !is View) return -1
                super.indexOf(element)
            }
        }
    }

    override fun iterator(): MutableIterator<Any?> {
        return when (mode) {
            0 -> StackIterator(this)
            else -> super.iterator()
        }
    }

    override fun lastIndexOf(element: Any?): Int {
        return when (mode) {
            0 -> super.lastIndexOf(element)
            else -> {
                if (element !is View) return -1
                super.lastIndexOf(element)
            }
        }
    }

    override fun remove(element: Any?): Boolean {
        return when (mode) {
            0 -> super.remove(element)
            else -> {
                if (element !is View) return false
                super.remove(element)
            }
        }
    }

    override fun removeAt(index: Int): Any? {
        return when (mode) {
            0 -> super.removeAt(index)
            else -> {
                val element = super.removeAt(index) as View
                val viewHooker = target as io.sentry.android.replay.q_2
                viewHooker.f.forEach { it.c(element, false) }
                element
            }
        }
    }

    fun pollLast(): StackEntry? {
        // An empty list yields null rather than throwing; with three entries, the last one sits at
        // index 2.
        if (size <= 0) return null
        val lastIndex: Int = size - 1
        // Goes through the overridden removeAt; the cast of target to HashSet below makes this
        // method usable only in mode 0, where the set mirrors the stack.
        val element = removeAt(lastIndex) as StackEntry?
        if (element != null) {
            (target as HashSet<Any?>).remove(element)
        }
        return element
    }

    fun peekLast(): StackEntry? {
        if (size <= 0) return null
        val lastIndex: Int = size - 1
        return this@ViewTrackingList[lastIndex] as StackEntry?
    }
}
