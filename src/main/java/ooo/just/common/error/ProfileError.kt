/*
 * Fixed set of profile failure cases, each a singleton Throwable.
 */
package ooo.just.common.error

sealed class ProfileError : Throwable() {
    object ProfileNotLoaded : ProfileError()
    object SomethingWentWrong : ProfileError()
}
