/*
 * Message-less singleton error; every throw shares one instance and stack trace.
 */
package ooo.just.domain.errors

object BillingUserCancel : Throwable()
