/*
 * Holds the views of activity_main and builds them. Each inflate turns the layout into views and
 * hands the root to bind, which looks up the bottom navigation and then the container by id. It
 * wraps both with the root in a new binding, so callers reach the views through its fields. A
 * missing view stops bind with a NullPointerException naming that view's id, so the constructor is
 * reached only when both views were found.
 */
package ooo.just.justapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ooo.just.justapp.R;

/**
 * Binds activity_main: the screens' container above the bottom navigation.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView bottomnavviewMain;

  @NonNull
  public final FrameLayout framelayoutContainer;

  private ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationView bottomnavviewMain, @NonNull FrameLayout framelayoutContainer) {
    this.rootView = rootView;
    this.bottomnavviewMain = bottomnavviewMain;
    this.framelayoutContainer = framelayoutContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout params, while adding
    // the root is left to the next step. Passing attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id still holds the id that was looked up last, so the message names the first
    // missing view. With both views absent, it names bottomnavview_main.
    missingId: {
      id = R.id.bottomnavview_main;
      BottomNavigationView bottomnavviewMain = ViewBindings.findChildViewById(rootView, id);
      if (bottomnavviewMain == null) {
        break missingId;
      }

      id = R.id.framelayout_container;
      FrameLayout framelayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (framelayoutContainer == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root throws
      // ClassCastException here.
      return new ActivityMainBinding((LinearLayout) rootView, bottomnavviewMain,
          framelayoutContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
