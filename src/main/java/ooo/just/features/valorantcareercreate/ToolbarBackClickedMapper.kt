/*
 * Turns each Unit emission into the single BackClicked UI event object, ignoring the input value.
 */
package ooo.just.features.valorantcareercreate

internal object ToolbarBackClickedMapper : (Unit) -> ValorantCareerCreateView.UiEvent.BackClicked {

    override fun invoke(it: Unit): ValorantCareerCreateView.UiEvent.BackClicked {
        return ValorantCareerCreateView.UiEvent.BackClicked
    }
}
