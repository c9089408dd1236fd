/*
 * Shared compile-time string constant named for a free billing token.
 */
package ooo.just.common.constants

const val GOOGLE_BILLING_TOKEN_FREE: String = ""
