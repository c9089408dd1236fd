/*
 * Returns its Boolean input unchanged, so as a predicate it keeps only true values.
 */
package ooo.just.features.searchsportsmen

object BooleanIdentity : (Boolean) -> Boolean {
	override fun invoke(it: Boolean) = it
}
