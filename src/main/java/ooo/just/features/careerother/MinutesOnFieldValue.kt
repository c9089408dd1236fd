package ooo.just.features.careerother

/**
 * Get minutes on field value.
 */
internal object MinutesOnFieldValue : (CareerOtherView.ViewModel) -> String {

	/**
	 * Raw minutes string passed through unchanged, with no parsing or formatting.
	 */
	override fun invoke(it: CareerOtherView.ViewModel) = it.minutesOnField
}
