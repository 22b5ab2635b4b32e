/*
 * A two-case result: Left carries a failure and Right a value, both covariant.
 */
package app.cache

/**
 * A result that holds either a failure (Left) or a value (Right).
 */
sealed class Either<out L, out R> {
    data class Left<out L>(val value: L) : Either<L, Nothing>()

    data class Right<out R>(val value: R) : Either<Nothing, R>()
}
