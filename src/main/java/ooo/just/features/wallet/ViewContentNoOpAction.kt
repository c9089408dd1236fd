/*
 * A callback that does nothing when invoked, for slots that require an action.
 */
package ooo.just.features.wallet

object ViewContentNoOpAction : () -> Unit {
    override fun invoke() {}
}
