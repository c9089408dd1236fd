/*
 * Turns an alias CharSequence into a String by calling toString on it.
 */
package ooo.just.features.edituserprofile

private object EditAliasToString : (CharSequence) -> String {
    override fun invoke(alias: CharSequence): String =
            alias.toString()
}
