package ooo.just.domain.common

/**
 * Kinds of descriptive text: legal policies, a club profile description and an offer.
 */
enum class DescriptionType {
    TermOfUse,
    PrivacyPolicy,
    SubscriptionPolicy,
    ClubProfileDescription,
    Offer
}
