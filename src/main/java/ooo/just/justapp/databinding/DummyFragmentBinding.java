/*
 * Turns dummy_fragment into views and keeps them. Inflate builds the layout and passes its root to
 * bind, which finds the text view by id and stores it with the root. If the text view is absent,
 * bind throws a NullPointerException carrying the id's resource name instead of returning a
 * binding.
 */
package ooo.just.justapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.justapp.R;

/**
 * Binds dummy_fragment: one text in the middle of the screen.
 */
public final class DummyFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textViewDummy;

  private DummyFragmentBinding(@NonNull FrameLayout rootView, @NonNull TextView textViewDummy) {
    this.rootView = rootView;
    this.textViewDummy = textViewDummy;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DummyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DummyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added only when attachToParent is true, in which case
    // parent must not be null.
    View root = inflater.inflate(R.layout.dummy_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DummyFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_view_dummy;
      TextView textViewDummy = ViewBindings.findChildViewById(rootView, id);
      if (textViewDummy == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a FrameLayout, or it throws ClassCastException.
      return new DummyFragmentBinding((FrameLayout) rootView, textViewDummy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
