/*
 * Converts a CharSequence to a String through toString.
 */
package ooo.just.features.candidates

internal object ToStringMapper : (CharSequence) -> String {

    override fun invoke(it: CharSequence) = it.toString()

}
