/*
 * Stateless navigation event; as an object, one shared instance serves every use.
 */
package ooo.just.features.editclubdescription

import ooo.just.common.navigation.NavigationEvent

object EditClubDescriptionNavigateBack : NavigationEvent
