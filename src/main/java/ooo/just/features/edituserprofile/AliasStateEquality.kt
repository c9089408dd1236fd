/*
 * Treats two view models as equal only when alias availability and the checking flag both match;
 * every other field is ignored.
 */
package ooo.just.features.edituserprofile

private object AliasStateEquality :
    (EditUserProfileView.ViewModel, EditUserProfileView.ViewModel) -> Boolean {
    override fun invoke(
        currentState: EditUserProfileView.ViewModel,
        newState: EditUserProfileView.ViewModel,
    ): Boolean =
        currentState.isAliasAvailable == newState.isAliasAvailable &&
                currentState.isCheckingAlias == newState.isCheckingAlias
}
