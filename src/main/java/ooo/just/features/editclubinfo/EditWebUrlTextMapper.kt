package ooo.just.features.editclubinfo

/**
 * 편집 웹 사이트 텍스트 매퍼
 * */
internal object EditWebUrlTextMapper : (CharSequence) -> String {
    /**
     * Converts editable text to an immutable String for comparison with state.
     */
    override fun invoke(s: CharSequence): String = s.toString()
}
