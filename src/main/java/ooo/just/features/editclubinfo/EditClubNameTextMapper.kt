/*
 * Converts edited club name text into a String snapshot.
 */
package ooo.just.features.editclubinfo

/**
 * 클럽명 텍스트 매퍼
 * */
internal object EditClubNameTextMapper : (CharSequence) -> String {
    override fun invoke(s: CharSequence): String = s.toString()
}
