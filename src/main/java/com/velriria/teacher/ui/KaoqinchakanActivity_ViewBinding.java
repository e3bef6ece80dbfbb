/*
 * ButterKnife binding for KaoqinchakanActivity that looks up the view with id titlebar and assigns
 * it to the activity's titlebar field, then clears that field again on unbind.
 */
package com.velriria.teacher.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velriria.teacher.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class KaoqinchakanActivity_ViewBinding implements Unbinder {
  private KaoqinchakanActivity target;

  @UiThread
  public KaoqinchakanActivity_ViewBinding(KaoqinchakanActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KaoqinchakanActivity_ViewBinding(KaoqinchakanActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a CommonTitleBar. The quoted field name is used in
    // that error message.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KaoqinchakanActivity target = this.target;
    // A second unbind fails here because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the view reference so the binding no longer holds the title bar.
    target.titlebar = null;
  }
}
