package ooo.just.features.suggestedcontacts

/**
 * Rejects queries shorter than two characters: "a" gives false, "ab" gives true.
 */
internal object SearchQueryMinLength : (CharSequence) -> Boolean {

    override fun invoke(query: CharSequence) = query.length >= 2

}
