/*
 * Turns a per-item content-type function into one keyed by list index, by looking up items[index]
 * first.
 */
package ooo.just.features.paywall

class ItemContentTypeFunction(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    public override fun invoke(index: Int): Any? = contentType.invoke(items.get(index))
}
