/*
 * Maps a grid index to a key by applying key to the item there.
 */
package ooo.just.features.miningactivity

internal class LazyGridItemKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any{
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
