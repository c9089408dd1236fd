/*
 * Binds item_form_checkable, a ConstraintLayout row with a checkable value view and a label. Both
 * inflate overloads lead to bind. bind finds the checked text view before the label and returns a
 * binding only when both are present; the exception names the first one missing.
 */
package ooo.just.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.R;

/**
 * Класс привязки представления для файла item_form_checkable.xml.
 */
public final class ItemFormCheckableBinding implements ViewBinding {

    /**
     * A CheckedTextView subclass, so the checked state lives on this text view itself.
     */
    public final AppCompatCheckedTextView checkboxCheckableformitemValue;
    public final TextView textviewCheckableformitemLabel;
    private final ConstraintLayout rootView;

    private ItemFormCheckableBinding(ConstraintLayout rootView,
                                     AppCompatCheckedTextView checkboxCheckableformitemValue, TextView textviewCheckableformitemLabel) {
        this.rootView = rootView;
        this.checkboxCheckableformitemValue = checkboxCheckableformitemValue;
        this.textviewCheckableformitemLabel = textviewCheckableformitemLabel;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment; the caller places getRoot() in a container later.
     */
    public static ItemFormCheckableBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attachment is done by addView after inflation, so the returned root is the item even when it
     * is attached. parent must then be non-null.
     */
    public static ItemFormCheckableBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_form_checkable, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemFormCheckableBinding bind(View rootView) {
        int id;
        // If the checked text view is missing, the label is never looked up, so each call reports
        // at most one missing ID.
        missingId:
        {
            id = R.id.checkbox_checkableformitem_value;
            AppCompatCheckedTextView checkboxCheckableformitemValue = ViewBindings.findChildViewById(rootView, id);
            if (checkboxCheckableformitemValue == null) {
                break missingId;
            }

            id = R.id.textview_checkableformitem_label;
            TextView textviewCheckableformitemLabel = ViewBindings.findChildViewById(rootView, id);
            if (textviewCheckableformitemLabel == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new ItemFormCheckableBinding((ConstraintLayout) rootView, checkboxCheckableformitemValue,
                    textviewCheckableformitemLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
