/*
 * Billing error whose nullable message overrides the Throwable message.
 */
package ooo.just.domain.errors

class BillingError(override val message: String?) : Throwable()
