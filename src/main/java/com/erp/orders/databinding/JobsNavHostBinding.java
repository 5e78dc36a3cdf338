/*
 * Gives typed access to jobs_nav_host, a ConstraintLayout root holding one FragmentContainerView
 * found under the id my_nav_host_fragment. inflate creates the tree, and bind requires that single
 * container. It returns a binding that exposes the container as myNavHostFragment, or throws a
 * NullPointerException with the id's resource name when it is absent.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

public final class JobsNavHostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView myNavHostFragment;

  private JobsNavHostBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView myNavHostFragment) {
    this.rootView = rootView;
    this.myNavHostFragment = myNavHostFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobsNavHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobsNavHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, so the ConstraintLayout root is returned; attaching, when
    // requested, needs a non-null parent.
    View root = inflater.inflate(R.layout.jobs_nav_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobsNavHostBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.my_nav_host_fragment;
      FragmentContainerView myNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (myNavHostFragment == null) {
        break missingId;
      }

      // The root view is cast directly, so a root that is not a ConstraintLayout throws a
      // ClassCastException.
      return new JobsNavHostBinding((ConstraintLayout) rootView, myNavHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
