/*
 * Binds and releases the title bar of ZiXunActivity by view id. unbind clears the held activity
 * before the view, so a second call throws IllegalStateException.
 */
package com.velriria.teacher.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velriria.teacher.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class ZiXunActivity_ViewBinding implements Unbinder {
  private ZiXunActivity target;

  @UiThread
  public ZiXunActivity_ViewBinding(ZiXunActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZiXunActivity_ViewBinding(ZiXunActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error thrown when the view is missing or has the
    // wrong type.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZiXunActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
  }
}
