/*
 * Binds item_form_iconed_text, whose root is a single AppCompatTextView. bind checks for null and
 * returns a binding in which the root and the label field are the same view.
 */
package ooo.just.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import ooo.just.common.R;

/**
 * Класс привязки для файла item_form_iconed_text.xml.
 */
public final class ItemFormIconedTextBinding implements ViewBinding {
    private final AppCompatTextView rootView;

    /**
     * Same object as rootView, so any change made through it shows on the root as well.
     */
    public final AppCompatTextView textviewIconedtextformitemLabel;

    private ItemFormIconedTextBinding(AppCompatTextView rootView, AppCompatTextView textviewIconedtextformitemLabel) {
        this.rootView = rootView;
        this.textviewIconedtextformitemLabel = textviewIconedtextformitemLabel;
    }

    @Override
    public AppCompatTextView getRoot() {
        return rootView;
    }

    public static ItemFormIconedTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemFormIconedTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_form_iconed_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemFormIconedTextBinding bind(View rootView) {
        // Casting null would not throw, so this check is what stops a binding with null fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout's root is not an AppCompatTextView.
        AppCompatTextView textviewIconedtextformitemLabel = (AppCompatTextView) rootView;

        return new ItemFormIconedTextBinding((AppCompatTextView) rootView, textviewIconedtextformitemLabel);
    }
}
