/*
 * Returns its Boolean argument unchanged: true stays true, and false stays false.
 */
package ooo.just.features.searchclubandagency

private object IdentityBoolean : (Boolean) -> Boolean {
    override fun invoke(it: Boolean) = it
}
