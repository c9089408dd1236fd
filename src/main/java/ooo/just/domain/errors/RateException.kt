/*
 * Error whose required non-null message overrides the Throwable message.
 */
package ooo.just.domain.errors

class RateException(override val message: String) : Throwable()
