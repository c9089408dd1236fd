/*
 * Returns the alias string exactly as given, with no transformation.
 */
package ooo.just.features.edituserprofile

private object EditAliasIdentity : (String) -> String {
    override fun invoke(value: String): String =
            value
}
