/*
 * Joins labels of only the characters flagged true with ", "; when no character is flagged the
 * result is "".
 */
package ooo.just.features.valorantcareerother

import ooo.just.common.platform.ui.FieldView

class CharactersText(private val view: FieldView) :
    (ValorantCareerOtherView.ViewModel) -> String by { viewModel ->
        viewModel
            .characters
            .filter { it.second }
            .joinToString(", ", transform = CharactersLabel(view))
    }
