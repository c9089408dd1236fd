/*
 * Inverts a Boolean, turning a hidden flag into a visible one.
 */
package ooo.just.features.chooseclub

internal object EditSearchNegate : (Boolean) -> Boolean {
    override fun invoke(isHidden: Boolean): Boolean = !isHidden
}
