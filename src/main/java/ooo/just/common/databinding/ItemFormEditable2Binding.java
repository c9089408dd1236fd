/*
 * Binds item_form_editable2, a ConstraintLayout form row with an editable value, an error text and
 * a label. inflate builds the view tree and passes it to bind. bind looks up the three children in
 * the order value, error, label and stops at the first one that is absent. The binding holds only
 * final references, so the views it exposes are fixed at bind time.
 */
package ooo.just.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.R;

/**
 * Класс привязки представления для файла item_form_editable2.xml.
 */
public final class ItemFormEditable2Binding implements ViewBinding {

    public final EditText edittextEditableformitem2Value;
    /**
     * Held like the other children; this class never changes its text or visibility.
     */
    public final TextView textviewEditableformitem2Error;
    public final TextView textviewEditableformitem2Label;
    private final ConstraintLayout rootView;

    private ItemFormEditable2Binding(ConstraintLayout rootView, EditText edittextEditableformitem2Value,
                                     TextView textviewEditableformitem2Error, TextView textviewEditableformitem2Label) {
        this.rootView = rootView;
        this.edittextEditableformitem2Value = edittextEditableformitem2Value;
        this.textviewEditableformitem2Error = textviewEditableformitem2Error;
        this.textviewEditableformitem2Label = textviewEditableformitem2Label;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemFormEditable2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets the parent only for layout params. addView does the attaching, and it
     * requires parent to be non-null when attachToParent is true.
     */
    public static ItemFormEditable2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_form_editable2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemFormEditable2Binding bind(View rootView) {
        int id;
        // id is reassigned before each lookup, so after a break it names exactly the child that
        // failed. With value and error present but label absent, the message reads "Missing
        // required view with ID: <package>:id/textview_editableformitem2_label".
        missingId:
        {
            id = R.id.edittext_editableformitem2_value;
            EditText edittextEditableformitem2Value = ViewBindings.findChildViewById(rootView, id);
            if (edittextEditableformitem2Value == null) {
                break missingId;
            }

            id = R.id.textview_editableformitem2_error;
            TextView textviewEditableformitem2Error = ViewBindings.findChildViewById(rootView, id);
            if (textviewEditableformitem2Error == null) {
                break missingId;
            }

            id = R.id.textview_editableformitem2_label;
            TextView textviewEditableformitem2Label = ViewBindings.findChildViewById(rootView, id);
            if (textviewEditableformitem2Label == null) {
                break missingId;
            }

            return new ItemFormEditable2Binding((ConstraintLayout) rootView, edittextEditableformitem2Value,
                    textviewEditableformitem2Error, textviewEditableformitem2Label);
        }
        // Reached only through a break, since a successful pass returns inside the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
