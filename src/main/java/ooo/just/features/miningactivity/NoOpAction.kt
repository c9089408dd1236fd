/*
 * Callback that does nothing, for slots that require an action.
 */
package ooo.just.features.miningactivity

internal object NoOpAction : () -> Unit {
    override fun invoke() {
        click()
    }

    fun click() {
        // no-op
    }
}
