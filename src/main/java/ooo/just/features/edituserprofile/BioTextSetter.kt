/*
 * Passes each text value directly to the given ChooserView's setText method.
 */
package ooo.just.features.edituserprofile

import ooo.just.common.platform.ui.ChooserView

internal class BioTextSetter(chooserView: ChooserView) : (CharSequence) -> Unit by chooserView::setText
