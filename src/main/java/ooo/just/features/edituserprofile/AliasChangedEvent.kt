/*
 * Wraps the pair's string in an AliasChanged UI event and does not use the view model half of the
 * pair.
 */
package ooo.just.features.edituserprofile

import kotlin.Pair

private object AliasChangedEvent :
    (Pair<String, EditUserProfileView.ViewModel>) -> EditUserProfileView.UiEvent.AliasChanged {
    override fun invoke(value: Pair<String, EditUserProfileView.ViewModel>): EditUserProfileView.UiEvent.AliasChanged =
        EditUserProfileView.UiEvent.AliasChanged(value.first)
}
