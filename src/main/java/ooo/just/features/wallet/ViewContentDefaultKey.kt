/*
 * Key function that ignores its item and always returns null.
 */
package ooo.just.features.wallet

object ViewContentDefaultKey : (Any) -> Nothing? {
    override fun invoke(item: Any): Nothing? = null
}
