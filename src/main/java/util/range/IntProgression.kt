/*
 * Snaps the end down to the last value a step actually reaches, so iteration and isEmpty both work
 * from first and last alone.
 */
package util.range

/**
 * Ints from [first] by [step]; [last] is the last one reached, so the iterator lands on it exactly.
 */
open class IntProgression internal constructor(start: Int, endInclusive: Int, val step: Int) : Iterable<Int> {
    init {
        if (step == 0) throw IllegalArgumentException("Step must be non-zero.")
    }

    val first: Int = start

    val last: Int = when {
        // With start 1 and step 3, end 10 gives 10 - (9 mod 3) = 10, while end 9 gives 9 - (8 mod
        // 3) = 7. Long math keeps end minus start from overflowing.
        step > 0 && start < endInclusive -> endInclusive - Math.floorMod(endInclusive.toLong() - start, step.toLong()).toInt()
        step < 0 && start > endInclusive -> endInclusive + Math.floorMod(start.toLong() - endInclusive, -step.toLong()).toInt()
        else -> endInclusive
    }

    /**
     * Empty when first is already past last in the step's direction, as with start 5, end 1, step
     * 1.
     */
    open fun isEmpty(): Boolean = if (step > 0) first > last else first < last

    override fun iterator(): IntIterator = IntProgressionIterator(first, last, step)
}
