/*
 * Binds the item_country layout, which holds a flag image and a country name under a
 * ConstraintLayout root. inflate creates the views and delegates to bind. bind finds the flag,
 * then the name, and builds the binding only if both exist; otherwise it throws with the missing
 * view's resource name.
 */
package ooo.just.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.common.R;

/**
 * Класс привязки представления для файла item_country.xml.
 */
public final class ItemCountryBinding implements ViewBinding {

    /**
     * Typed as ImageView. The generic findChildViewById call is checked against this type on
     * assignment, so a view of another class under this ID fails with ClassCastException.
     */
    public final ImageView imageviewCountriesFlag;
    public final TextView textviewCountriesCountry;
    private final ConstraintLayout rootView;

    private ItemCountryBinding(ConstraintLayout rootView, ImageView imageviewCountriesFlag,
                               TextView textviewCountriesCountry) {
        this.rootView = rootView;
        this.imageviewCountriesFlag = imageviewCountriesFlag;
        this.textviewCountriesCountry = textviewCountriesCountry;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemCountryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must not be null, since addView is called on it directly.
     */
    public static ItemCountryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_country, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCountryBinding bind(View rootView) {
        int id;
        // The flag is checked first, so when both views are missing the message names
        // imageview_countries_flag and the name is never looked up.
        missingId:
        {
            id = R.id.imageview_countries_flag;
            ImageView imageviewCountriesFlag = ViewBindings.findChildViewById(rootView, id);
            if (imageviewCountriesFlag == null) {
                break missingId;
            }

            id = R.id.textview_countries_country;
            TextView textviewCountriesCountry = ViewBindings.findChildViewById(rootView, id);
            if (textviewCountriesCountry == null) {
                break missingId;
            }

            return new ItemCountryBinding((ConstraintLayout) rootView, imageviewCountriesFlag,
                    textviewCountriesCountry);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
