/*
 * A failure described only by its message text.
 */
package app.error

data class DomainError(val message: String)
