/*
 * Uses the view model's verified flag directly as the verification icon's visibility.
 */
package ooo.just.features.clubprofile

import ooo.just.features.clubprofile.ClubProfileView.ViewModel

object IconVerificationVisible : (ViewModel) -> Boolean {
    override fun invoke(model: ViewModel): Boolean = model.isVerified
}
