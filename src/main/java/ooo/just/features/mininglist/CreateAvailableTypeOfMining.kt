/*
 * Builds the item list for the mining screen from a subscription type, choosing which
 * MiningActivity cards sit between the fixed leading and trailing items.
 */
package ooo.just.features.mininglist

import ooo.just.composeui.items.LabelItem
import ooo.just.composeui.items.MiningItem
import ooo.just.composeui.items.OnlyChallengeItem
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.common.mining.MiningActivity
import ooo.just.domain.items.ComposeItem
import ooo.just.domain.items.SpacerItem

internal fun createAvailableTypeOfMining(subscriptionsType: SubscriptionsType): List<ComposeItem> {
    // The label always comes first, the challenges card after the activity cards and SpacerItem
    // last, so even NoSubscription yields [LabelItem, OnlyChallengeItem, SpacerItem].
    return listOf(LabelItem) + when (subscriptionsType) {
        // These four types get a card for every MiningActivity, in the enum's declaration order.
        SubscriptionsType.Free,
        SubscriptionsType.Pro,
        SubscriptionsType.Fitness,
        SubscriptionsType.Work,
        -> MiningActivity.entries.map { MiningItem(it) }

        // Drive gets only Cycling and Driving, in that order; Run and Step below likewise list
        // their cards explicitly.
        SubscriptionsType.Drive -> listOf(MiningItem(MiningActivity.Cycling), MiningItem(MiningActivity.Driving))

        SubscriptionsType.Run -> listOf(MiningItem(MiningActivity.Walking), MiningItem(MiningActivity.Running))

        SubscriptionsType.Step -> listOf(MiningItem(MiningActivity.Walking))

        SubscriptionsType.NoSubscription -> emptyList()
    } + OnlyChallengeItem + SpacerItem
}
