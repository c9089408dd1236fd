/*
 * True only when the view model is esports or classic and awayTournaments is set.
 */
package ooo.just.features.careerother

/**
 * Get away tournaments visibility.
 */
internal object AwayTournamentsVisible : (CareerOtherView.ViewModel) -> Boolean {

	override fun invoke(it: CareerOtherView.ViewModel) = (it.isEsports || it.isClassic) && it.awayTournaments
}
