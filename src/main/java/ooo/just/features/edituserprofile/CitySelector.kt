/*
 * Reads the city string from the view model unchanged.
 */
package ooo.just.features.edituserprofile

private object CitySelector :
    (EditUserProfileView.ViewModel) -> String {
    override fun invoke(viewModel: EditUserProfileView.ViewModel): String =
        viewModel.city
}
