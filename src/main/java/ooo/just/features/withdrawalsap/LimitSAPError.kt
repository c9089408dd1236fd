/*
 * Declares a throwable error type with no message or fields.
 */
package ooo.just.features.withdrawalsap

class LimitSAPError() : Throwable() {
}
