/*
 * Connects LoginActivity's views to its fields and click handlers when the binding is built, and
 * undoes both in unbind. The four clickable views are kept in fields here so their listeners can
 * be removed later. The handler that takes a view can tell login, fogetTv and register apart by
 * the view it receives. A second unbind throws.
 */
package com.velriria.teacher.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriria.teacher.R;

/**
 * Binds LoginActivity's fields and routes its clicks: school to onViewClicked(), and fogetTv,
 * register and login to onViewClicked(View). unbind drops the fields and the listeners.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewSchool;

  private View viewLogin;

  private View viewFogetTv;

  /**
   * register has no field on the activity, so this is the only reference kept for removing its
   * listener.
   */
  private View viewRegister;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.school, "field 'school' and method 'onViewClicked'");
    target.school = Utils.castView(view, R.id.school, "field 'school'", TextView.class);
    viewSchool = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap does not start
    // two calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Each view is found once as a plain View and then cast to its field type, so the field and
    // the listener refer to the same object.
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", Button.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activityLogin = Utils.findRequiredView(source, R.id.activity_login, "field 'activityLogin'");
    target.iphone = Utils.findRequiredViewAsType(source, R.id.iphone, "field 'iphone'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    // The view id is fogetTv, but the field it fills is forgetPassword.
    view = Utils.findRequiredView(source, R.id.fogetTv, "field 'forgetPassword' and method 'onViewClicked'");
    target.forgetPassword = Utils.castView(view, R.id.fogetTv, "field 'forgetPassword'", TextView.class);
    viewFogetTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "method 'onViewClicked'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.school = null;
    target.login = null;
    target.activityLogin = null;
    target.iphone = null;
    target.password = null;
    target.forgetPassword = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // handlers that point at the activity.
    viewSchool.setOnClickListener(null);
    viewSchool = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewFogetTv.setOnClickListener(null);
    viewFogetTv = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
  }
}
