/*
 * Assigns RegisterActivity's BindView fields from a view tree and clears them again. The
 * one-argument constructor uses the activity window's decor view as that tree. Each lookup is
 * required and typed, so a missing id or a view of another class fails during binding. unbind
 * drops the target first, so a second call throws, then nulls each field so the activity no longer
 * holds those views.
 */
package com.velriria.teacher.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.velriria.teacher.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Only these nine fields are bound here; code, the agreement views and schoolTv are set only
    // by findViewById in initView.
    target.iphone = Utils.findRequiredViewAsType(source, R.id.telephone, "field 'iphone'", EditText.class);
    target.newPassword2 = Utils.findRequiredViewAsType(source, R.id.newPassword2, "field 'newPassword2'", EditText.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.newPassword, "field 'newPassword'", EditText.class);
    target.rightTopTv = Utils.findRequiredViewAsType(source, R.id.rightTopTv, "field 'rightTopTv'", SuperButton.class);
    target.protocolCb = Utils.findRequiredViewAsType(source, R.id.protocolCb, "field 'protocolCb'", CheckBox.class);
    target.protocolTv = Utils.findRequiredViewAsType(source, R.id.protocolTv, "field 'protocolTv'", TextView.class);
    target.protocoLl = Utils.findRequiredViewAsType(source, R.id.protocoLl, "field 'protocoLl'", LinearLayout.class);
    target.protoLl = Utils.findRequiredViewAsType(source, R.id.protoLl, "field 'protoLl'", LinearLayout.class);
    target.rigisterBtn = Utils.findRequiredViewAsType(source, R.id.rigisterBtn, "field 'rigisterBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iphone = null;
    target.newPassword2 = null;
    target.newPassword = null;
    target.rightTopTv = null;
    target.protocolCb = null;
    target.protocolTv = null;
    target.protocoLl = null;
    target.protoLl = null;
    target.rigisterBtn = null;
  }
}
