package app.error

/**
 * A failed page, keyed by id like the weather it stands for.
 */
data class DisplayError(val id: Long, val message: String)
