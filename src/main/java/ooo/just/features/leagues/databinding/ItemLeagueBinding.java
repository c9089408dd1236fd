/*
 * Binds the item_league layout, whose ConstraintLayout root holds a single TextView for the league
 * name. inflate always routes through bind, so an instance exists only when that TextView is
 * present. Otherwise bind throws a NullPointerException carrying its resource name.
 */
package ooo.just.features.leagues.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.leagues.R;

public final class ItemLeagueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textviewLeagueName;

  private ItemLeagueBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textviewLeagueName) {
    this.rootView = rootView;
    this.textviewLeagueName = textviewLeagueName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLeagueBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated with no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLeagueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only. The root is attached manually when requested, which
    // requires a non-null parent in that case.
    View root = inflater.inflate(R.layout.item_league, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLeagueBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report its resource name.
    int id;
    // With a single lookup, the break path can only report textview_league_name.
    missingId: {
      id = R.id.textview_league_name;
      TextView textviewLeagueName = ViewBindings.findChildViewById(rootView, id);
      if (textviewLeagueName == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ItemLeagueBinding((ConstraintLayout) rootView, textviewLeagueName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
