package ooo.just.features.clubprofile

import android.widget.TextView
import ooo.just.common.R

internal class ManagersTitleMapper(private val textView: TextView) : (ClubProfileView.ViewModel) -> String {

    override fun invoke(p1: ClubProfileView.ViewModel): String {
        return textView.context.getString(
            when {
                p1.discipline?.isEsports == true -> R.string.managers
                p1.discipline?.isMmo == true -> R.string.officers
                else -> R.string.managers
            }
        )
    }
}
