/*
 * Sets the contact button's label and checked state from model.contactStatus each time it is
 * invoked.
 */
package ooo.just.features.userprofile.profile

import androidx.appcompat.widget.AppCompatCheckedTextView
import ooo.just.common.R
import ooo.just.domain.common.ContactStatus

internal class ContactButtonBinder(
    private val view: AppCompatCheckedTextView
) : (ProfileView.ViewModel) -> Unit {

    override fun invoke(model: ProfileView.ViewModel) {
        with(view) {
            // NotInContacts and IncomingRequest both show add_to_contacts; any other status, null
            // included, falls to in_your_contacts.
            text = context.getString(
                when (model.contactStatus) {
                    ContactStatus.NotInContacts,
                    ContactStatus.IncomingRequest -> R.string.add_to_contacts

                    ContactStatus.RequestSent -> R.string.request_sent

                    else -> R.string.in_your_contacts
                }
            )
            // Checked only for InContacts or RequestSent, so NotInContacts, IncomingRequest and
            // null stay unchecked.
            isChecked = model.contactStatus in setOf(
                ContactStatus.InContacts,
                ContactStatus.RequestSent
            )
        }
    }
}
