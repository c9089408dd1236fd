/*
 * Holds the single list item that offers inviting a contact.
 */
package ooo.just.features.justcontacts.mycontacts

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter

object InviteItem : HeterogeneousAdapter.Item
