/*
 * Maps a list index to whatever key returns for the item at that index.
 */
package ooo.just.features.paywall

class ItemKeyFunction(
    private val key: Function1<Any?, Any>,
    private val items: List<Any?>,
) : Function1<Int, Any> {
    public override fun invoke(index: Int): Any = key.invoke(items.get(index))
}
