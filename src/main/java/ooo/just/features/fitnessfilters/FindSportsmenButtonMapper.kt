/*
 * Maps each Unit signal from the find-sportsmen button to the single FindSportsmenClicked UI
 * event.
 */
package ooo.just.features.fitnessfilters

internal object FindSportsmenButtonMapper :
    Function1<Unit, FitnessFiltersView.UiEvent.FindSportsmenClicked> {
    override fun invoke(it: Unit): FitnessFiltersView.UiEvent.FindSportsmenClicked =
        FitnessFiltersView.UiEvent.FindSportsmenClicked
}
