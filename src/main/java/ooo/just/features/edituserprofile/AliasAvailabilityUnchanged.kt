/*
 * Compares two view models by alias availability only, returning true when it is unchanged; the
 * checking flag and text fields do not affect the result.
 */
package ooo.just.features.edituserprofile

private object AliasAvailabilityUnchanged :
    (EditUserProfileView.ViewModel, EditUserProfileView.ViewModel) -> Boolean {
    override fun invoke(
        currentState: EditUserProfileView.ViewModel,
        newState: EditUserProfileView.ViewModel,
    ): Boolean =
        currentState.isAliasAvailable == newState.isAliasAvailable
}
