package app.event

/** What the select action asks the screen to do. */
sealed class SelectEvent {
    /** Pick an image with the document picker. */
    object PickImage : SelectEvent()
}
