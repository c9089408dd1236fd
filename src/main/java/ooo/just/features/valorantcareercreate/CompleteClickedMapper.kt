/*
 * Turns each Unit emission into the single CompleteClicked UI event object, ignoring the input
 * value.
 */
package ooo.just.features.valorantcareercreate

internal object CompleteClickedMapper : (Unit) -> ValorantCareerCreateView.UiEvent.CompleteClicked {

    override fun invoke(it: Unit): ValorantCareerCreateView.UiEvent.CompleteClicked {
        return ValorantCareerCreateView.UiEvent.CompleteClicked
    }
}
