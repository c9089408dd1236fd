/*
 * Picks the club name label color: pale red when the name is missing, gray otherwise.
 */
package ooo.just.features.editclubinfo

import android.widget.TextView
import androidx.core.content.ContextCompat
import ooo.just.common.R

/**
 * 클럽명 라벨 텍스트 색 [Int] 매퍼
 * */
internal class ClubNameLabelColorMapper(private val view: TextView) : (Boolean) -> Int {
    override fun invoke(isMissing: Boolean): Int =
        when {
            // Both colors are resolved through the label's context on each call and are not
            // cached.
            isMissing -> ContextCompat.getColor(view.context, R.color.pale_red)
            else -> ContextCompat.getColor(view.context, R.color.gray_chateau)
        }
}
