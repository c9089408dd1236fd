/*
 * Names the four digit positions of a verification code, in order.
 */
package ooo.just.domain.common

enum class VerificationCodeDigit { First, Second, Third, Forth }
