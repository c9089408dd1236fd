package ooo.just.features.edituserprofile

import android.data.isoDateFormat

/**
 * Reads the view's dateOfBirthFormat on each call, so a null format also yields an empty string.
 */
private class DateOfBirthFormatter(
    private val view: EditUserProfileView
) : (EditUserProfileView.ViewModel) -> String {
    // Re-formats the ISO date into the view's display format; empty when missing or unparsable.
    override fun invoke(viewModel: EditUserProfileView.ViewModel): String =
        viewModel.dateOfBirth
            .takeIf { it.isNotEmpty() }
            ?.let { isoDateFormat.parse(it) }
            ?.let { this.view.dateOfBirthFormat?.format(it) }
            ?: ""
}
