package ooo.just.features.editclubinfo

import android.widget.TextView

/**
 * 클럽명 라벨 텍스트 색 설정기
 * */
internal class ClubNameLabelColorSetter(private val view: TextView) : (Int) -> Unit {
    /**
     * Expects a resolved color int, not a color resource id.
     */
    override fun invoke(color: Int) {
        view.setTextColor(color)
    }
}
