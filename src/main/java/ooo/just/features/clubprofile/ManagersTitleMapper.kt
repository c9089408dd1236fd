/*
 * Chooses the managers section title from the discipline and loads it using the wrapped TextView's
 * context.
 */
package ooo.just.features.clubprofile

import android.widget.TextView
import ooo.just.common.R

internal class ManagersTitleMapper(private val textView: TextView) : (ClubProfileView.ViewModel) -> String {

    override fun invoke(viewModel: ClubProfileView.ViewModel): String {
        return textView.context.getString(
            when {
                viewModel.discipline?.isEsports == true -> R.string.managers
                viewModel.discipline?.isMmo == true -> R.string.officers
                else -> R.string.managers
            }
        )
    }
}
