/*
 * Maps a grid index to its content type by applying contentType to that index's item.
 */
package ooo.just.features.miningactivity

internal class LazyGridItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any?{

    override fun invoke(index: Int): Any? {
        return  contentType(items[index])
    }
}
