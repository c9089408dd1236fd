package ooo.just.features.careerother

/**
 * Get job status visibility.
 */
internal object JobStatusVisible : (CareerOtherView.ViewModel) -> Boolean {

	/**
	 * Visible in every mode except MMO, regardless of the job status value.
	 */
	override fun invoke(it: CareerOtherView.ViewModel) = !it.isMmo
}
