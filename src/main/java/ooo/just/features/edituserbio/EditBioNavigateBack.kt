/*
 * A stateless navigation event; as an object, every use is the same instance.
 */
package ooo.just.features.edituserbio

import ooo.just.common.navigation.NavigationEvent

internal object EditBioNavigateBack : NavigationEvent
