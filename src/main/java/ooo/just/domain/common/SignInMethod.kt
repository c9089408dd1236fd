/*
 * A sealed set of sign-in variants. Each subclass holds the strings one method needs, and Vk and
 * Google allow a null email. Subclasses inherit Java Serializable from the base class.
 */
package ooo.just.domain.common

import java.io.Serializable

sealed class SignInMethod : Serializable {
    class Facebook(val id: String, val token: String) : SignInMethod()

    class Vk(val id: String, val token: String, val email: String?) : SignInMethod()

    class PhoneNumber(val phone: String, val code: String) : SignInMethod()

    class Email(val email: String, val code: String) : SignInMethod()

    class Google(val id: String, val token: String, val email: String?) : SignInMethod()
}
