/*
 * Sealed Throwable base that always wraps a cause, with a closed subclass set.
 */
package ooo.just.domain.errors

sealed class AdsCreationEditError(cause: Throwable) : Throwable(cause)
