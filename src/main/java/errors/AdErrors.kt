package errors

/** Builds the errors reported for an ad unit that could not load. */
object AdErrors {
    fun create(message: String) = Exception(message)

    fun fromThrowable(message: String, th: Throwable) = Exception(message, th)
}
