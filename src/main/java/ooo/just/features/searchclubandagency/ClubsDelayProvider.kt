package ooo.just.features.searchclubandagency

import io.reactivex.ObservableSource

private class ClubsDelayProvider(
    private val view: SearchClubAndAgencyView
) : (Int) -> ObservableSource<Unit> {
    /**
     * The state is ignored; every call returns the same showClubsDelay source.
     */
    override fun invoke(state: Int): ObservableSource<Unit> = view.showClubsDelay
}
