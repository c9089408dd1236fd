/*
 * Converts each CharSequence it receives into a String through toString.
 */
package ooo.just.features.searchsportsmen

private object CharSequenceToStringMapper : (CharSequence) -> String {

    override fun invoke(p: CharSequence) = p.toString()
}
