/*
 * Binds item_divider, a layout made of a single root view with nothing inside to look up. bind
 * only rejects null, then stores that view as both the root and the itemDivider field.
 */
package ooo.just.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import ooo.just.common.R;

/**
 * Класс привязки представления для файла item_divider.xml.
 */
public final class ItemDividerBinding implements ViewBinding {

    public final View itemDivider;
    private final View rootView;

    private ItemDividerBinding(View rootView, View itemDivider) {
        this.rootView = rootView;
        this.itemDivider = itemDivider;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemDividerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemDividerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_divider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemDividerBinding bind(View rootView) {
        // Nothing else here touches rootView, so without this check a null root would yield a
        // binding whose fields are both null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Both arguments are the same view, so itemDivider and getRoot() always return one object.
        return new ItemDividerBinding(rootView, rootView);
    }
}
