/*
 * Wraps a String as a ValueSource and hands it back from both value and toString.
 */
package app.value

data class StringValue(private val stringValue: String) : ValueSource {
    override fun toString(): String {
        return stringValue
    }

    override val value: String
        get() = stringValue
}
