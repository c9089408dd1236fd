/*
 * Names the four ordered digit positions of a verification code.
 */
package ooo.just.features.phonecallcode

enum class VerificationCodeDigit {
    First,
    Second,
    Third,
    Forth
}
