/*
 * Profile notices; hasAction defaults to false and is true only for the alias and phone copy
 * entries.
 */
package ooo.just.features.userprofile.profile

enum class ProfileNotification(val hasAction: Boolean = false) {

    AddToContactsRequestSent,
    ContactsRequestAccepted,
    RemovedFromContacts,
    TextCopiedToClipboard,
    AliasCopiedToClipboard(true),
    PhoneCopiedToClipboard(true),
    SocialNetworkUpdated
}
