/*
 * Gives the view model's cover URL to whatever binds the cover image.
 */
package ooo.just.features.clubprofile

import ooo.just.features.clubprofile.ClubProfileView.ViewModel

object CoverUrlMapper : (ViewModel) -> String {
    override fun invoke(model: ViewModel) = model.coverUrl
}
