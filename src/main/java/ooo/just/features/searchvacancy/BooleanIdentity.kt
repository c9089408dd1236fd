/*
 * Returns its Boolean argument unchanged, usable wherever a Boolean mapping function is expected.
 */
package ooo.just.features.searchvacancy

internal object BooleanIdentity : (Boolean) -> Boolean {
    override fun invoke(it: Boolean) = it
}
