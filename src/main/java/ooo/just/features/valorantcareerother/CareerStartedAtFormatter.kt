/*
 * Reparses careerStartedAt with the ISO format and re-renders it with the view's dateFormat; null
 * or empty input, or a null dateFormat, yields "".
 */
package ooo.just.features.valorantcareerother

import android.data.isoDateFormat

class CareerStartedAtFormatter(private val view: ValorantCareerOtherView) :
    (ValorantCareerOtherView.ViewModel) -> String by { viewModel ->
        viewModel.careerStartedAt
            ?.takeIf { it.isNotEmpty() }
            ?.let(isoDateFormat::parse)
            ?.let { view.dateFormat?.format(it) }
            ?: ""
    }
