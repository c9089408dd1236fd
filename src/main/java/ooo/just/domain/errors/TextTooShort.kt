/*
 * Message-less error, told apart from others only by its type.
 */
package ooo.just.domain.errors

class TextTooShort : Throwable()
