/*
 * Connects the view R.id.cCenterBottomTextId in a BeizhuActivity layout to its onViewClicked
 * method through a debouncing click listener. unbind() removes that listener again. The
 * one-argument constructor searches from the window's decor view, so the activity's content must
 * already be set.
 */
package com.velriria.teacher.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriria.teacher.R;

public class BeizhuActivity_ViewBinding implements Unbinder {
  private BeizhuActivity target;

  private View view7f0901e7;

  @UiThread
  public BeizhuActivity_ViewBinding(BeizhuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeizhuActivity_ViewBinding(final BeizhuActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the searched layout. The string names the bound
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.cCenterBottomTextId, "method 'onViewClicked'");
    view7f0901e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind may run only once, and a second call throws. The listener is cleared so the view no
    // longer calls into the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0901e7.setOnClickListener(null);
    view7f0901e7 = null;
  }
}
