/*
 * Inverts a boolean visibility flag, turning true into false and back.
 */
package ooo.just.features.suggestedcontacts

internal object EditSearchNegate : (Boolean) -> Boolean {

    override fun invoke(visible: Boolean) = visible.not()

}
