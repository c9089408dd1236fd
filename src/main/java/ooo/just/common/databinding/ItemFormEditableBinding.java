/*
 * Binds item_form_editable, a ConstraintLayout row with an editable value and a label but, unlike
 * item_form_editable2, no error text. bind finds the EditText first and then the label, and
 * returns a binding only when both exist.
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
 * Класс привязки представления для файла item_form_editable.xml.
 */
public final class ItemFormEditableBinding implements ViewBinding {

    /**
     * Non-null whenever a binding exists, since bind never calls the constructor with a missing
     * view.
     */
    public final EditText edittextEditableformitemValue;
    public final TextView textviewEditableformitemLabel;
    private final ConstraintLayout rootView;

    private ItemFormEditableBinding(ConstraintLayout rootView, EditText edittextEditableformitemValue,
                                    TextView textviewEditableformitemLabel) {
        this.rootView = rootView;
        this.edittextEditableformitemValue = edittextEditableformitemValue;
        this.textviewEditableformitemLabel = textviewEditableformitemLabel;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemFormEditableBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, addView is called on parent directly, so parent must be
     * non-null.
     */
    public static ItemFormEditableBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_form_editable, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemFormEditableBinding bind(View rootView) {
        int id;
        // The first failed lookup breaks here, and the error path below reuses id.
        missingId:
        {
            id = R.id.edittext_editableformitem_value;
            EditText edittextEditableformitemValue = ViewBindings.findChildViewById(rootView, id);
            if (edittextEditableformitemValue == null) {
                break missingId;
            }

            id = R.id.textview_editableformitem_label;
            TextView textviewEditableformitemLabel = ViewBindings.findChildViewById(rootView, id);
            if (textviewEditableformitemLabel == null) {
                break missingId;
            }

            return new ItemFormEditableBinding((ConstraintLayout) rootView, edittextEditableformitemValue,
                    textviewEditableformitemLabel);
        }
        // The name is resolved through the root's Resources for whichever ID was assigned last
        // before the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
