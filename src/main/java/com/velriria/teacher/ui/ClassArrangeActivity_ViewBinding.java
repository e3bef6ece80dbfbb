/*
 * Connects the titlebar field of a ClassArrangeActivity to the R.id.titlebar view, typed as
 * CommonTitleBar. unbind() clears that field again. The one-argument constructor searches from the
 * window's decor view.
 */
package com.velriria.teacher.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velriria.teacher.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class ClassArrangeActivity_ViewBinding implements Unbinder {
    private ClassArrangeActivity target;

    @UiThread
    public ClassArrangeActivity_ViewBinding(ClassArrangeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClassArrangeActivity_ViewBinding(ClassArrangeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not a CommonTitleBar.
        target.titlebar =
                Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is held in a local so the field can be cleared before the view reference is
        // dropped. A second unbind finds null and throws.
        ClassArrangeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titlebar = null;
    }
}
