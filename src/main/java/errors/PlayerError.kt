package errors

/** A video player failure. */
class PlayerError(message: String) : Exception(message)
