/*
 * Builds a NameChanged UI event from the pair's string and does not use the view model half of the
 * pair.
 */
package ooo.just.features.edituserprofile

import kotlin.Pair

private object NameChangedEvent :
    (Pair<String, EditUserProfileView.ViewModel>) -> EditUserProfileView.UiEvent.NameChanged {
    override fun invoke(value: Pair<String, EditUserProfileView.ViewModel>): EditUserProfileView.UiEvent.NameChanged =
        EditUserProfileView.UiEvent.NameChanged(value.first)
}
