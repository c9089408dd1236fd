/*
 * Builds the fixed content of a subscription comparison screen as seven lists of compose items,
 * one per tier, in the order Free, Step, Run, Drive, Work, Fitness, Pro. Each tier's list starts
 * with a SubscriptionLabel for its SubscriptionsType. That is followed by a run of IconTextItem
 * feature rows and ends with a pay item. Rows built with false as the third argument come after
 * the rows built without it in every tier. Most of those false rows use the ic_not_available icon.
 * Icons come from both this package's R and ooo.just.common.R, while every text resource comes
 * from ooo.just.common.R.
 */
package ooo.just.features.payment.subscriptionpay

import ooo.just.composeui.items.IconTextItem
import ooo.just.composeui.items.SubscriptionLabel
import ooo.just.composeui.items.SubscriptionPayItem
import ooo.just.domain.common.billing.CurrencyType
import ooo.just.domain.common.billing.SubscriptionsType
import ooo.just.domain.entities.mining.ScheduleType
import ooo.just.domain.items.ChooserItem
import ooo.just.domain.items.ComposeItem

/**
 * Returns a new outer list on each call, so outer index 0 is always Free and index 6 is always
 * Pro. Inside each tier, the label is element 0, the pay item is the last element, and the
 * IconTextItem just before it is the only one marked isLast = true. The Free tier builds its own
 * SubscriptionPayItem holding a single ChooserItem: price "Free", sapCost 0f, Sap currency and a
 * Month schedule. The other six tiers all place the same passed-in subscriptionPayItem object as
 * their last element. For example, result[3].last() and result[6].last() are that one instance,
 * while result[0].last() is the inline Free item.
 */
fun createSubscriptionsList(subscriptionPayItem: SubscriptionPayItem): List<List<ComposeItem>> =

    listOf(
        // Free
        listOf(
            SubscriptionLabel(subscriptionsType = SubscriptionsType.Free),
            IconTextItem(drawableId = R.drawable.ic_free, contentId = ooo.just.common.R.string.mining_up_to_100),
            IconTextItem(drawableId = R.drawable.ic_timer_infinity, contentId = ooo.just.common.R.string.minutes_per_month),
            IconTextItem(drawableId = R.drawable.ic_circle, contentId = ooo.just.common.R.string.access_to_all_types_of_training),
            IconTextItem(drawableId = ooo.just.common.R.drawable.ic_sap_pay, contentId = ooo.just.common.R.string.payment_subscription_sap),
            IconTextItem(drawableId = R.drawable.ic_nft, contentId = ooo.just.common.R.string.participation_of_nft_equipment),
            IconTextItem(drawableId = R.drawable.ic_level_up, contentId = ooo.just.common.R.string.start_sports_career),
            IconTextItem(drawableId = ooo.just.common.R.drawable.ic_mining_top_search, contentId = ooo.just.common.R.string.exchange_and_withdrawal, false),
            IconTextItem(drawableId = ooo.just.common.R.drawable.ic_not_available, contentId = ooo.just.common.R.string.placement_profile_in_top, false),
            IconTextItem(drawableId = ooo.just.common.R.drawable.ic_not_available, contentId = ooo.just.common.R.string.verification_profile_search, false, isLast = true),
            SubscriptionPayItem(
                SubscriptionsType.Free,
                listOf(
                    ChooserItem(subscriptionsType = SubscriptionsType.Free, title = ooo.just.common.R.string.free_period, price = "Free", currencyType = CurrencyType.Sap, scheduleType = ScheduleType.Month, sapCost = 0f)
                )
            )
        ),
        // Step
        listOf(
            SubscriptionLabel(subscriptionsType = SubscriptionsType.Step),
            IconTextItem(drawableId = R.drawable.ic_wallet, contentId = ooo.just.common.R.string.mining_up_to_300),
            IconTextItem(drawableId = R.drawable.ic_circle, contentId = ooo.just.common.R.string.access_to_types_of_training_walk),
            IconTextItem(drawableId = R.drawable.ic_timer, contentId = ooo.just.common.R.string.minutes_per_month_no_free),
            IconTextItem(drawableId = R.drawable.ic_exchange, contentId = ooo.just.common.R.string.sap_withdrawal_of_40),
            IconTextItem(drawableId = R.drawable.ic_nft, contentId = ooo.just.common.R.string.participation_of_nft_equipment),
            IconTextItem(drawableId = R.drawable.ic_level_up, contentId = ooo.just.common.R.string.start_sports_career),
            IconTextItem(drawableId = ooo.just.common.R.drawable.ic_sap_pay, contentId = ooo.just.common.R.string.payment_subscription_sap),
            IconTextItem(drawableId = ooo.just.common.R.drawable.ic_not_available, contentId = ooo.just.common.R.string.active_training_and_speed_training, false),
            IconTextItem(drawableId = ooo.just.common.R.drawable.ic_not_available, contentId = ooo.just.common.R.string.exclusive_access_all_nft, false),
            IconTextItem(drawableId = ooo.just.common.R.drawable.ic_not_available, contentId = ooo.just.common.R.string.placement_profile_in_top, false),
            IconTextItem(drawableId = ooo.just.common.R.drawable.ic_not_available, contentId = ooo.just.common.R.string.verification_profile_search, false),
            IconTextItem(drawableId = ooo.just.common.R.drawable.ic_not_available, contentId = ooo.just.common.R.string.maximum_number_views, false),
            IconTextItem(drawableId = ooo.just.common.R.drawable.ic_not_available, contentId = ooo.just.common.R.string.placement_one_vacancy, false),
            IconTextItem(drawableId = ooo.just.common.R.drawable.ic_not_available, contentId = ooo.just.common.R.string.one_free_tournament, false, isLast = true),
            subscriptionPayItem
        ),
        // Run
        listOf(
            SubscriptionLabel(subscriptionsType = SubscriptionsType.Run),
            IconTextItem(drawableId = R.drawable.ic_wallet, contentId = ooo.just.common.R.string.mining_up_to_600),
            IconTextItem(drawableId = R.drawable.ic_circle, contentId = ooo.just.common.R.string.access_to_types_of_training_walk_and_run),
            IconTextItem(drawableId = R.drawable.ic_timer, contentId = ooo.just.common.R.string.minutes_per_month_no_free),
            IconTextItem(drawableId = R.drawable.ic_exchange, contentId = ooo.just.common.R.string.sap_withdrawal_of_40),
            IconTextItem(drawableId = R.drawable.ic_nft, contentId = ooo.just.common.R.string.priority_nft_step),
            IconTextItem(drawableId = R.drawable.ic_level_up, contentId = ooo.just.common.R.string.start_sports_career),
            IconTextItem(drawableId = ooo.just.common.R.drawable.ic_sap_pay, contentId = ooo.just.common.R.string.payment_subscription_sap),
            IconTextItem(drawableId = ooo.just.common.R.drawable.ic_not_available, contentId = ooo.just.common.R.string.speed_training_autotracker, false),
            IconTextItem(drawableId = ooo.just.common.R.drawable.ic_not_available, contentId = ooo.just.common.R.string.placement_profile_in_top, false),
            IconTextItem(drawableId = ooo.just.common.R.drawable.ic_not_available, contentId = ooo.just.common.R.string.exclusive_access_all_nft, false),
            IconTextItem(drawableId = ooo.just.common.R.drawable.ic_not_available, contentId = ooo.just.common.R.string.verification_profile_search, false),
            IconTextItem(drawableId = ooo.just.common.R.drawable.ic_not_available, contentId = ooo.just.common.R.string.maximum_number_views, false),
            IconTextItem(drawableId = ooo.just.common.R.drawable.ic_not_available, contentId = ooo.just.common.R.string.placement_one_vacancy, false),
            IconTextItem(drawableId = ooo.just.common.R.drawable.ic_not_available, contentId = ooo.just.common.R.string.one_free_tournament, false, isLast = true),
            subscriptionPayItem
        ),
        // Drive
        listOf(
            SubscriptionLabel(subscriptionsType = SubscriptionsType.Drive),
            IconTextItem(drawableId = R.drawable.ic_wallet, contentId = ooo.just.common.R.string.mining_up_to_800),
            IconTextItem(drawableId = R.drawable.ic_circle, contentId = ooo.just.common.R.string.access_training_speed),
            IconTextItem(drawableId = R.drawable.ic_timer, contentId = ooo.just.common.R.string.minutes_per_month_no_free),
            IconTextItem(drawableId = R.drawable.ic_exchange, contentId = ooo.just.common.R.string.sap_withdrawal_of_40),
            IconTextItem(drawableId = R.drawable.ic_nft, contentId = ooo.just.common.R.string.priority_nft_run),
            IconTextItem(drawableId = R.drawable.ic_level_up, contentId = ooo.just.common.R.string.start_sports_career),
            IconTextItem(drawableId = R.drawable.ic_search, contentId = ooo.just.common.R.string.placement_profile_in_top),
            IconTextItem(drawableId = ooo.just.common.R.drawable.ic_sap_pay, contentId = ooo.just.common.R.string.payment_subscription_sap),
            IconTextItem(drawableId = ooo.just.common.R.drawable.ic_not_available, contentId = ooo.just.common.R.string.walk_and_run, false),
            IconTextItem(drawableId = ooo.just.common.R.drawable.ic_not_available, contentId = ooo.just.common.R.string.exclusive_access_all_nft, false),
            IconTextItem(drawableId = ooo.just.common.R.drawable.ic_not_available, contentId = ooo.just.common.R.string.verification_profile_search, false),
            IconTextItem(drawableId = ooo.just.common.R.drawable.ic_not_available, contentId = ooo.just.common.R.string.maximum_number_views, false),
            IconTextItem(drawableId = ooo.just.common.R.drawable.ic_not_available, contentId = ooo.just.common.R.string.placement_one_vacancy, false),
            IconTextItem(drawableId = ooo.just.common.R.drawable.ic_not_available, contentId = ooo.just.common.R.string.one_free_tournament, false, isLast = true),
            subscriptionPayItem
        ),
        // Work
        listOf(
            SubscriptionLabel(subscriptionsType = SubscriptionsType.Work),
            IconTextItem(drawableId = R.drawable.ic_wallet, contentId = ooo.just.common.R.string.mining_up_to_1000),
            IconTextItem(drawableId = R.drawable.ic_circle, contentId = ooo.just.common.R.string.access_to_all_types_of_training),
            IconTextItem(drawableId = R.drawable.ic_timer, contentId = ooo.just.common.R.string.minutes_per_month_no_free),
            IconTextItem(drawableId = R.drawable.ic_exchange, contentId = ooo.just.common.R.string.sap_withdrawal_of_40),
            IconTextItem(drawableId = R.drawable.ic_nft, contentId = ooo.just.common.R.string.priority_nft_drive),
            IconTextItem(drawableId = R.drawable.ic_level_up, contentId = ooo.just.common.R.string.start_sports_career),
            IconTextItem(drawableId = R.drawable.ic_search, contentId = ooo.just.common.R.string.placement_profile_in_top),
            IconTextItem(drawableId = ooo.just.common.R.drawable.ic_sap_pay, contentId = ooo.just.common.R.string.payment_subscription_sap),
            IconTextItem(drawableId = ooo.just.common.R.drawable.ic_not_available, contentId = ooo.just.common.R.string.exclusive_access_all_nft, false),
            IconTextItem(drawableId = ooo.just.common.R.drawable.ic_not_available, contentId = ooo.just.common.R.string.verification_profile_search, false),
            IconTextItem(drawableId = ooo.just.common.R.drawable.ic_not_available, contentId = ooo.just.common.R.string.maximum_number_views, false),
            IconTextItem(drawableId = ooo.just.common.R.drawable.ic_not_available, contentId = ooo.just.common.R.string.placement_one_vacancy, false),
            IconTextItem(drawableId = ooo.just.common.R.drawable.ic_not_available, contentId = ooo.just.common.R.string.one_free_tournament, false, isLast = true),
            subscriptionPayItem
        ),
        // Fitness
        listOf(
            SubscriptionLabel(subscriptionsType = SubscriptionsType.Fitness),
            IconTextItem(drawableId = R.drawable.ic_wallet, contentId = ooo.just.common.R.string.mining_up_to_1200),
            IconTextItem(drawableId = R.drawable.ic_effectivity, contentId = ooo.just.common.R.string.increased_efficiency),
            IconTextItem(drawableId = R.drawable.ic_circle, contentId = ooo.just.common.R.string.access_to_all_types_of_training),
            IconTextItem(drawableId = R.drawable.ic_timer, contentId = ooo.just.common.R.string.minutes_per_month_no_free),
            IconTextItem(drawableId = R.drawable.ic_exchange, contentId = ooo.just.common.R.string.sap_withdrawal_of_40),
            IconTextItem(drawableId = R.drawable.ic_nft, contentId = ooo.just.common.R.string.priority_nft_work),
            IconTextItem(drawableId = R.drawable.ic_level_up, contentId = ooo.just.common.R.string.start_sports_career),
            IconTextItem(drawableId = R.drawable.ic_search, contentId = ooo.just.common.R.string.placement_profile_in_top),
            IconTextItem(drawableId = ooo.just.common.R.drawable.ic_sap_pay, contentId = ooo.just.common.R.string.payment_subscription_sap),
            IconTextItem(drawableId = R.drawable.ic_vacancy_free, contentId = ooo.just.common.R.string.placement_one_vacancy),
            IconTextItem(drawableId = ooo.just.common.R.drawable.ic_not_available, contentId = ooo.just.common.R.string.exclusive_access_all_nft, false),
            IconTextItem(drawableId = ooo.just.common.R.drawable.ic_not_available, contentId = ooo.just.common.R.string.verification_profile_search, false),
            IconTextItem(drawableId = ooo.just.common.R.drawable.ic_not_available, contentId = ooo.just.common.R.string.maximum_number_views, false),
            IconTextItem(drawableId = ooo.just.common.R.drawable.ic_not_available, contentId = ooo.just.common.R.string.one_free_tournament, false, isLast = true),
            subscriptionPayItem
        ),
        // Pro
        listOf(
            SubscriptionLabel(subscriptionsType = SubscriptionsType.Pro),
            IconTextItem(drawableId = R.drawable.ic_wallet, contentId = ooo.just.common.R.string.mining_up_to_2000),
            IconTextItem(drawableId = R.drawable.ic_effectivity, contentId = ooo.just.common.R.string.increased_efficiency),
            IconTextItem(drawableId = R.drawable.ic_circle, contentId = ooo.just.common.R.string.access_to_all_types_of_training),
            IconTextItem(drawableId = R.drawable.ic_timer, contentId = ooo.just.common.R.string.minutes_per_month_no_free),
            IconTextItem(drawableId = R.drawable.ic_exchange, contentId = ooo.just.common.R.string.sap_withdrawal_of_40),
            IconTextItem(drawableId = R.drawable.ic_nft, contentId = ooo.just.common.R.string.priority_nft_drive),
            IconTextItem(drawableId = R.drawable.ic_nft_full, contentId = ooo.just.common.R.string.exclusive_nft),
            IconTextItem(drawableId = ooo.just.common.R.drawable.ic_user_verification, contentId = ooo.just.common.R.string.verification_profile_search),
            IconTextItem(drawableId = R.drawable.ic_level_up, contentId = ooo.just.common.R.string.start_sports_career),
            IconTextItem(drawableId = R.drawable.ic_search, contentId = ooo.just.common.R.string.placement_profile_in_top),
            IconTextItem(drawableId = R.drawable.ic_user_view, contentId = ooo.just.common.R.string.maximum_number_views),
            IconTextItem(drawableId = R.drawable.ic_vacancy_free, contentId = ooo.just.common.R.string.placement_one_vacancy),
            IconTextItem(drawableId = ooo.just.common.R.drawable.ic_sap_pay, contentId = ooo.just.common.R.string.payment_subscription_sap),
            IconTextItem(drawableId = R.drawable.ic_tournament_free, contentId = ooo.just.common.R.string.one_free_tournament, isLast = true),
            subscriptionPayItem
        )
    )
