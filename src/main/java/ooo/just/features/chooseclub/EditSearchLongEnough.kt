package ooo.just.features.chooseclub

internal object EditSearchLongEnough : (CharSequence) -> Boolean {
    /**
     * A query needs at least two characters: "a" fails, "ab" passes.
     */
    override fun invoke(queryString: CharSequence): Boolean = queryString.length >= 2
}
