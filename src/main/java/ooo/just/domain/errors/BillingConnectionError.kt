/*
 * Singleton billing error; its stack trace comes from first access only.
 */
package ooo.just.domain.errors

object BillingConnectionError : Throwable()
