/*
 * Reads the view model's description, giving an empty string when it is absent.
 */
package ooo.just.features.editclubinfo

import ooo.just.features.editclubinfo.EditClubInfoView.ViewModel

internal val DescriptionOrEmpty: (ViewModel) -> String = { it.description ?: "" }
