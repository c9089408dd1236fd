/*
 * A function that ignores its argument and always returns null.
 */
package ooo.just.features.miningactivity

internal object LazyGridNullKey : (Any?) -> Any?{
    override fun invoke(item: Any?): Nothing? = null
}
