/*
 * Ties a Gender value to the text a SimpleTextAdapter row shows.
 */
package ooo.just.common.platform.recyclerview

import ooo.just.domain.common.Gender

data class GenderItem(val gender: Gender, override val text: String) : SimpleTextAdapter.Item
