/*
 * Exposes one read-only String, whatever its implementer draws it from.
 */
package app.value

/** Something that holds a text value. */
interface ValueSource {
    val value: String
}
