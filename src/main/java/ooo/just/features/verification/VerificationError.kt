/*
 * Singleton busy-account errors; the bindings compare state.error against them to pick a notice.
 */
package ooo.just.features.verification

internal sealed class VerificationError : Throwable() {

    internal object GoogleAccountBusy : VerificationError()

    internal object FacebookAccountBusy : VerificationError()

    internal object VkAccountBusy : VerificationError()
}
