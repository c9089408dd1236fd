/*
 * Binds item_form_button, a ConstraintLayout holding one button. bind looks up only the button.
 * The container field is the root layout itself, so it needs no lookup.
 */
package ooo.just.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.R;

/**
 * Класс привязки представления для файла item_form_button.xml.
 */
public final class ItemFormButtonBinding implements ViewBinding {

    public final Button buttonItem;
    /**
     * Same object as rootView, exposed under its own name.
     */
    public final ConstraintLayout containerItemButton;
    private final ConstraintLayout rootView;

    private ItemFormButtonBinding(ConstraintLayout rootView, Button buttonItem,
                                  ConstraintLayout containerItemButton) {
        this.rootView = rootView;
        this.buttonItem = buttonItem;
        this.containerItemButton = containerItemButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemFormButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it. The
     * inflater itself never attaches.
     */
    public static ItemFormButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_form_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemFormButtonBinding bind(View rootView) {
        // With a single lookup there is no labelled block; the failure path is inline and names
        // button_item.
        int id = R.id.button_item;
        Button buttonItem = ViewBindings.findChildViewById(rootView, id);
        if (buttonItem == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast to ConstraintLayout here and again in the constructor call. Both casts
        // fail together with ClassCastException when the root is some other class.
        ConstraintLayout containerItemButton = (ConstraintLayout) rootView;

        return new ItemFormButtonBinding((ConstraintLayout) rootView, buttonItem,
                containerItemButton);
    }
}
