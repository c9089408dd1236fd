/*
 * Maps a Boolean to its negation, usable wherever a Boolean function is expected.
 */
package ooo.just.features.leagues

internal object InvertedBoolean : (Boolean) -> Boolean {
    override fun invoke(boolean: Boolean): Boolean =
        !boolean
}
