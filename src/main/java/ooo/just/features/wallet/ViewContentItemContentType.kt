/*
 * Maps a list index to the content type of the item there; an index outside the list throws.
 */
package ooo.just.features.wallet

class ViewContentItemContentType(
    private val contentType: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = contentType(items[index])

}
