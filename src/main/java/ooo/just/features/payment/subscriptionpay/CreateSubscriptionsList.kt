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
 * Builds one card per subscription tier, in the fixed order Free, Step, Run, Drive, Work, Fitness,
 * Pro. The outer index follows this listing order and nothing else, so inserting or moving a block
 * shifts every tier that comes after it.
 */
fun createSubscriptionsList(subscriptionPayItem: SubscriptionPayItem): List<List<ComposeItem>> =

    listOf(
        // Free
        listOf(
            SubscriptionLabel(type = SubscriptionsType.Free),
            IconTextItem(iconId = R.drawable.ic_free, textId = ooo.just.common.R.string.mining_up_to_100),
            IconTextItem(iconId = R.drawable.ic_timer_infinity, textId = ooo.just.common.R.string.minutes_per_month),
            IconTextItem(iconId = R.drawable.ic_circle, textId = ooo.just.common.R.string.access_to_all_types_of_training),
            IconTextItem(iconId = ooo.just.common.R.drawable.ic_sap_pay, textId = ooo.just.common.R.string.payment_subscription_sap),
            IconTextItem(iconId = R.drawable.ic_nft, textId = ooo.just.common.R.string.participation_of_nft_equipment),
            IconTextItem(iconId = R.drawable.ic_level_up, textId = ooo.just.common.R.string.start_sports_career),
            IconTextItem(iconId = ooo.just.common.R.drawable.ic_mining_top_search, textId = ooo.just.common.R.string.exchange_and_withdrawal, false),
            IconTextItem(iconId = ooo.just.common.R.drawable.ic_not_available, textId = ooo.just.common.R.string.placement_profile_in_top, false),
            IconTextItem(iconId = ooo.just.common.R.drawable.ic_not_available, textId = ooo.just.common.R.string.verification_profile_search, false),
            SubscriptionPayItem(
                SubscriptionsType.Free,
                listOf(
                    ChooserItem(subscriptionsType = SubscriptionsType.Free, isFree = true, title = ooo.just.common.R.string.free_period, amount = "Free", currencyType = CurrencyType.Sap, scheduleType = ScheduleType.Month, discount = 0f)
                )
            )
        ),
        // Step
        listOf(
            SubscriptionLabel(type = SubscriptionsType.Step),
            IconTextItem(iconId = R.drawable.ic_wallet, textId = ooo.just.common.R.string.mining_up_to_300),
            IconTextItem(iconId = R.drawable.ic_circle, textId = ooo.just.common.R.string.access_to_types_of_training_walk),
            IconTextItem(iconId = R.drawable.ic_timer, textId = ooo.just.common.R.string.minutes_per_month_no_free),
            IconTextItem(iconId = R.drawable.ic_exchange, textId = ooo.just.common.R.string.sap_withdrawal_of_40),
            IconTextItem(iconId = R.drawable.ic_nft, textId = ooo.just.common.R.string.participation_of_nft_equipment),
            IconTextItem(iconId = R.drawable.ic_level_up, textId = ooo.just.common.R.string.start_sports_career),
            IconTextItem(iconId = ooo.just.common.R.drawable.ic_sap_pay, textId = ooo.just.common.R.string.payment_subscription_sap),
            IconTextItem(iconId = ooo.just.common.R.drawable.ic_not_available, textId = ooo.just.common.R.string.active_training_and_speed_training, false),
            IconTextItem(iconId = ooo.just.common.R.drawable.ic_not_available, textId = ooo.just.common.R.string.exclusive_access_all_nft, false),
            IconTextItem(iconId = ooo.just.common.R.drawable.ic_not_available, textId = ooo.just.common.R.string.placement_profile_in_top, false),
            IconTextItem(iconId = ooo.just.common.R.drawable.ic_not_available, textId = ooo.just.common.R.string.verification_profile_search, false),
            IconTextItem(iconId = ooo.just.common.R.drawable.ic_not_available, textId = ooo.just.common.R.string.maximum_number_views, false),
            IconTextItem(iconId = ooo.just.common.R.drawable.ic_not_available, textId = ooo.just.common.R.string.placement_one_vacancy, false),
            IconTextItem(iconId = ooo.just.common.R.drawable.ic_not_available, textId = ooo.just.common.R.string.one_free_tournament, false, isSeparator = true),
            subscriptionPayItem
        ),
        // Run
        listOf(
            SubscriptionLabel(type = SubscriptionsType.Run),
            IconTextItem(iconId = R.drawable.ic_wallet, textId = ooo.just.common.R.string.mining_up_to_600),
            IconTextItem(iconId = R.drawable.ic_circle, textId = ooo.just.common.R.string.access_to_types_of_training_walk_and_run),
            IconTextItem(iconId = R.drawable.ic_timer, textId = ooo.just.common.R.string.minutes_per_month_no_free),
            IconTextItem(iconId = R.drawable.ic_exchange, textId = ooo.just.common.R.string.sap_withdrawal_of_40),
            IconTextItem(iconId = R.drawable.ic_nft, textId = ooo.just.common.R.string.priority_nft_step),
            IconTextItem(iconId = R.drawable.ic_level_up, textId = ooo.just.common.R.string.start_sports_career),
            IconTextItem(iconId = ooo.just.common.R.drawable.ic_sap_pay, textId = ooo.just.common.R.string.payment_subscription_sap),
            IconTextItem(iconId = ooo.just.common.R.drawable.ic_not_available, textId = ooo.just.common.R.string.speed_training_autotracker, false),
            IconTextItem(iconId = ooo.just.common.R.drawable.ic_not_available, textId = ooo.just.common.R.string.placement_profile_in_top, false),
            IconTextItem(iconId = ooo.just.common.R.drawable.ic_not_available, textId = ooo.just.common.R.string.exclusive_access_all_nft, false),
            IconTextItem(iconId = ooo.just.common.R.drawable.ic_not_available, textId = ooo.just.common.R.string.verification_profile_search, false),
            IconTextItem(iconId = ooo.just.common.R.drawable.ic_not_available, textId = ooo.just.common.R.string.maximum_number_views, false),
            IconTextItem(iconId = ooo.just.common.R.drawable.ic_not_available, textId = ooo.just.common.R.string.placement_one_vacancy, false),
            IconTextItem(iconId = ooo.just.common.R.drawable.ic_not_available, textId = ooo.just.common.R.string.one_free_tournament, false, isSeparator = true),
            subscriptionPayItem
        ),
        // Drive
        listOf(
            SubscriptionLabel(type = SubscriptionsType.Drive),
            IconTextItem(iconId = R.drawable.ic_wallet, textId = ooo.just.common.R.string.mining_up_to_800),
            IconTextItem(iconId = R.drawable.ic_circle, textId = ooo.just.common.R.string.access_training_speed),
            IconTextItem(iconId = R.drawable.ic_timer, textId = ooo.just.common.R.string.minutes_per_month_no_free),
            IconTextItem(iconId = R.drawable.ic_exchange, textId = ooo.just.common.R.string.sap_withdrawal_of_40),
            IconTextItem(iconId = R.drawable.ic_nft, textId = ooo.just.common.R.string.priority_nft_run),
            IconTextItem(iconId = R.drawable.ic_level_up, textId = ooo.just.common.R.string.start_sports_career),
            IconTextItem(iconId = R.drawable.ic_search, textId = ooo.just.common.R.string.placement_profile_in_top),
            IconTextItem(iconId = ooo.just.common.R.drawable.ic_sap_pay, textId = ooo.just.common.R.string.payment_subscription_sap),
            IconTextItem(iconId = ooo.just.common.R.drawable.ic_not_available, textId = ooo.just.common.R.string.walk_and_run, false),
            IconTextItem(iconId = ooo.just.common.R.drawable.ic_not_available, textId = ooo.just.common.R.string.exclusive_access_all_nft, false),
            IconTextItem(iconId = ooo.just.common.R.drawable.ic_not_available, textId = ooo.just.common.R.string.verification_profile_search, false),
            IconTextItem(iconId = ooo.just.common.R.drawable.ic_not_available, textId = ooo.just.common.R.string.maximum_number_views, false),
            IconTextItem(iconId = ooo.just.common.R.drawable.ic_not_available, textId = ooo.just.common.R.string.placement_one_vacancy, false),
            IconTextItem(iconId = ooo.just.common.R.drawable.ic_not_available, textId = ooo.just.common.R.string.one_free_tournament, false, isSeparator = true),
            subscriptionPayItem
        ),
        // Work
        listOf(
            SubscriptionLabel(type = SubscriptionsType.Work),
            IconTextItem(iconId = R.drawable.ic_wallet, textId = ooo.just.common.R.string.mining_up_to_1000),
            IconTextItem(iconId = R.drawable.ic_circle, textId = ooo.just.common.R.string.access_to_all_types_of_training),
            IconTextItem(iconId = R.drawable.ic_timer, textId = ooo.just.common.R.string.minutes_per_month_no_free),
            IconTextItem(iconId = R.drawable.ic_exchange, textId = ooo.just.common.R.string.sap_withdrawal_of_40),
            IconTextItem(iconId = R.drawable.ic_nft, textId = ooo.just.common.R.string.priority_nft_drive),
            IconTextItem(iconId = R.drawable.ic_level_up, textId = ooo.just.common.R.string.start_sports_career),
            IconTextItem(iconId = R.drawable.ic_search, textId = ooo.just.common.R.string.placement_profile_in_top),
            IconTextItem(iconId = ooo.just.common.R.drawable.ic_sap_pay, textId = ooo.just.common.R.string.payment_subscription_sap),
            IconTextItem(iconId = ooo.just.common.R.drawable.ic_not_available, textId = ooo.just.common.R.string.exclusive_access_all_nft, false),
            IconTextItem(iconId = ooo.just.common.R.drawable.ic_not_available, textId = ooo.just.common.R.string.verification_profile_search, false),
            IconTextItem(iconId = ooo.just.common.R.drawable.ic_not_available, textId = ooo.just.common.R.string.maximum_number_views, false),
            IconTextItem(iconId = ooo.just.common.R.drawable.ic_not_available, textId = ooo.just.common.R.string.placement_one_vacancy, false),
            IconTextItem(iconId = ooo.just.common.R.drawable.ic_not_available, textId = ooo.just.common.R.string.one_free_tournament, false, isSeparator = true),
            subscriptionPayItem
        ),
        // Fitness
        listOf(
            SubscriptionLabel(type = SubscriptionsType.Fitness),
            IconTextItem(iconId = R.drawable.ic_wallet, textId = ooo.just.common.R.string.mining_up_to_1200),
            IconTextItem(iconId = R.drawable.ic_effectivity, textId = ooo.just.common.R.string.increased_efficiency),
            IconTextItem(iconId = R.drawable.ic_circle, textId = ooo.just.common.R.string.access_to_all_types_of_training),
            IconTextItem(iconId = R.drawable.ic_timer, textId = ooo.just.common.R.string.minutes_per_month_no_free),
            IconTextItem(iconId = R.drawable.ic_exchange, textId = ooo.just.common.R.string.sap_withdrawal_of_40),
            IconTextItem(iconId = R.drawable.ic_nft, textId = ooo.just.common.R.string.priority_nft_work),
            IconTextItem(iconId = R.drawable.ic_level_up, textId = ooo.just.common.R.string.start_sports_career),
            IconTextItem(iconId = R.drawable.ic_search, textId = ooo.just.common.R.string.placement_profile_in_top),
            IconTextItem(iconId = ooo.just.common.R.drawable.ic_sap_pay, textId = ooo.just.common.R.string.payment_subscription_sap),
            IconTextItem(iconId = R.drawable.ic_vacancy_free, textId = ooo.just.common.R.string.placement_one_vacancy, false),
            IconTextItem(iconId = ooo.just.common.R.drawable.ic_not_available, textId = ooo.just.common.R.string.exclusive_access_all_nft, false),
            IconTextItem(iconId = ooo.just.common.R.drawable.ic_not_available, textId = ooo.just.common.R.string.verification_profile_search, false),
            IconTextItem(iconId = ooo.just.common.R.drawable.ic_not_available, textId = ooo.just.common.R.string.maximum_number_views, false),
            IconTextItem(iconId = ooo.just.common.R.drawable.ic_not_available, textId = ooo.just.common.R.string.one_free_tournament, false, isSeparator = true),
            subscriptionPayItem
        ),
        // Pro
        listOf(
            SubscriptionLabel(type = SubscriptionsType.Pro),
            IconTextItem(iconId = R.drawable.ic_wallet, textId = ooo.just.common.R.string.mining_up_to_2000),
            IconTextItem(iconId = R.drawable.ic_effectivity, textId = ooo.just.common.R.string.increased_efficiency),
            IconTextItem(iconId = R.drawable.ic_circle, textId = ooo.just.common.R.string.access_to_all_types_of_training),
            IconTextItem(iconId = R.drawable.ic_timer, textId = ooo.just.common.R.string.minutes_per_month_no_free),
            IconTextItem(iconId = R.drawable.ic_exchange, textId = ooo.just.common.R.string.sap_withdrawal_of_40),
            IconTextItem(iconId = R.drawable.ic_nft, textId = ooo.just.common.R.string.priority_nft_drive),
            IconTextItem(iconId = R.drawable.ic_nft_full, textId = ooo.just.common.R.string.exclusive_nft),
            IconTextItem(iconId = ooo.just.common.R.drawable.ic_user_verification, textId = ooo.just.common.R.string.verification_profile_search),
            IconTextItem(iconId = R.drawable.ic_level_up, textId = ooo.just.common.R.string.start_sports_career),
            IconTextItem(iconId = R.drawable.ic_search, textId = ooo.just.common.R.string.placement_profile_in_top),
            IconTextItem(iconId = R.drawable.ic_user_view, textId = ooo.just.common.R.string.maximum_number_views),
            IconTextItem(iconId = R.drawable.ic_vacancy_free, textId = ooo.just.common.R.string.placement_one_vacancy),
            IconTextItem(iconId = ooo.just.common.R.drawable.ic_sap_pay, textId = ooo.just.common.R.string.payment_subscription_sap),
            IconTextItem(iconId = R.drawable.ic_tournament_free, textId = ooo.just.common.R.string.one_free_tournament, isSeparator = true),
            subscriptionPayItem
        )
    )
