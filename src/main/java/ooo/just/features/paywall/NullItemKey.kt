/*
 * Ignores its argument and always returns null, the only value Nothing? allows.
 */
package ooo.just.features.paywall

object NullItemKey : Function1<Any?, Nothing?> {
    public override fun invoke(it: Any?): Nothing? = null
}
