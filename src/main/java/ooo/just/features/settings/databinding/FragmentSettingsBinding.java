/*
 * Wraps the settings screen layout so callers reach its loading group, progress bar, form list,
 * toolbar and semitransparent overlay through typed fields instead of repeated id lookups. Either
 * inflate overload creates the view tree and passes it to bind. bind looks up all five children by
 * id and fails with a NullPointerException naming the first one it cannot find. Fields are final
 * and set once in the constructor, so a binding stays tied to the tree it was built from.
 */
package ooo.just.features.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ooo.just.features.settings.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group groupSettingsLoading;

  @NonNull
  public final ProgressBar progressbarSettings;

  @NonNull
  public final RecyclerView recyclerviewSettingsForm;

  @NonNull
  public final Toolbar toolbarSettings;

  @NonNull
  public final View viewSettingsSemitransparent;

  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupSettingsLoading, @NonNull ProgressBar progressbarSettings,
      @NonNull RecyclerView recyclerviewSettingsForm, @NonNull Toolbar toolbarSettings,
      @NonNull View viewSettingsSemitransparent) {
    this.rootView = rootView;
    this.groupSettingsLoading = groupSettingsLoading;
    this.progressbarSettings = progressbarSettings;
    this.recyclerviewSettingsForm = recyclerviewSettingsForm;
    this.toolbarSettings = toolbarSettings;
    this.viewSettingsSemitransparent = viewSettingsSemitransparent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The view is inflated detached and added
   * by hand so that the binding holds the inflated root rather than the parent, which
   * LayoutInflater returns when it attaches.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false still lets the inflater apply parent's layout params to the root
    // without attaching it.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the id that failed; the
    // block returns only when all five views are found.
    missingId: {
      id = R.id.group_settings_loading;
      Group groupSettingsLoading = ViewBindings.findChildViewById(rootView, id);
      if (groupSettingsLoading == null) {
        break missingId;
      }

      id = R.id.progressbar_settings;
      ProgressBar progressbarSettings = ViewBindings.findChildViewById(rootView, id);
      if (progressbarSettings == null) {
        break missingId;
      }

      id = R.id.recyclerview_settings_form;
      RecyclerView recyclerviewSettingsForm = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSettingsForm == null) {
        break missingId;
      }

      id = R.id.toolbar_settings;
      Toolbar toolbarSettings = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSettings == null) {
        break missingId;
      }

      id = R.id.view_settings_semitransparent;
      View viewSettingsSemitransparent = ViewBindings.findChildViewById(rootView, id);
      if (viewSettingsSemitransparent == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a ConstraintLayout.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, groupSettingsLoading,
          progressbarSettings, recyclerviewSettingsForm, toolbarSettings,
          viewSettingsSemitransparent);
    }
    // getResourceName turns the failed id into a readable name, so a missing progress bar is
    // reported by its progressbar_settings entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
