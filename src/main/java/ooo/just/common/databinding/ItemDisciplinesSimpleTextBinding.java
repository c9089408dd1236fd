/*
 * Binds item_disciplines_simple_text, whose root element is itself the TextView, so there are no
 * child lookups. bind checks the root for null and exposes the same view twice: once as the root
 * and once as the named text field.
 */
package ooo.just.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import ooo.just.common.R;

/**
 * Класс привязки для файла item_disciplines_simple_text.xml.
 */
public final class ItemDisciplinesSimpleTextBinding implements ViewBinding {
    private final TextView rootView;

    /**
     * Same object as rootView, so setting text through either reference changes the one view.
     */
    public final TextView textviewItemsimpletext;

    private ItemDisciplinesSimpleTextBinding(TextView rootView, TextView textviewItemsimpletext) {
        this.rootView = rootView;
        this.textviewItemsimpletext = textviewItemsimpletext;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static ItemDisciplinesSimpleTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemDisciplinesSimpleTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_disciplines_simple_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemDisciplinesSimpleTextBinding bind(View rootView) {
        // Casting null succeeds, so without this check a null root would yield a binding whose
        // fields are both null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout's root is not a TextView.
        TextView textviewItemsimpletext = (TextView) rootView;

        return new ItemDisciplinesSimpleTextBinding((TextView) rootView, textviewItemsimpletext);
    }
}
