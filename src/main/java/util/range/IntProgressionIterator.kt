/*
 * Walks an int progression from first toward last by step, yields last exactly once, and then
 * stops.
 */
package util.range

import java.util.NoSuchElementException

class IntProgressionIterator internal constructor(first: Int, private val last: Int, private val step: Int) : IntIterator() {
    /**
     * Empty when step points away from last, for example first 3, last 1, step 1.
     */
    private var hasRemaining: Boolean = if (step > 0) first <= last else first >= last
    private var next: Int = if (hasRemaining) first else last
    override fun hasNext() = hasRemaining

    override fun nextInt(): Int {
        val next = next
        // With first 1, last 3 and step 1, the calls return 1, 2 and 3, and a fourth call throws.
        if (next == last) {
            if (!hasRemaining) throw NoSuchElementException()
            hasRemaining = false
        } else {
            this.next += step
        }
        return next
    }
}
