/*
 * Converts a display-name CharSequence into a String snapshot.
 */
package ooo.just.features.edituserprofile

private object DisplayNameToString : (CharSequence) -> String {
    override fun invoke(displayName: CharSequence): String =
            displayName.toString()
}
