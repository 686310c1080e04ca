/*
 * Inclusive int range with step 1 in which every empty range compares equal and hashes to -1;
 * EMPTY is the empty instance 1..0.
 */
package util.range

class IntRange internal constructor(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1) {
    override fun isEmpty() = first > last

    override fun equals(other: Any?): Boolean {
        if (other is IntRange) {
            return isEmpty() && other.isEmpty() || first == other.first && last == other.last
        }
        return false
    }

    override fun hashCode() =
        if (isEmpty()) -1
        else 31 * first + last

    override fun toString() = "$first..$last"

    companion object {
        val EMPTY = IntRange(1, 0)
    }
}
