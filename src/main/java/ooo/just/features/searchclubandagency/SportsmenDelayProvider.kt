package ooo.just.features.searchclubandagency

import io.reactivex.ObservableSource

private class SportsmenDelayProvider(
    private val view: SearchClubAndAgencyView
) : (Int) -> ObservableSource<Unit> {
    /**
     * The state is ignored; every call returns the same showSportsmenDelay source.
     */
    override fun invoke(state: Int): ObservableSource<Unit> = view.showSportsmenDelay
}
