package com.velriria.teacher.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.velriria.teacher.R;

import org.mj.zippo.common.BaseActivity;

public class ConstactActivity extends BaseActivity {

    private FrameLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_constact);
        root = findViewById(R.id.root);
        // Hosts the contacts list in the root container. This screen has no other content of its
        // own. A recreated screen gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            FragmentIndexContacts fragment = FragmentIndexContacts.newInstance(true, "");
            getSupportFragmentManager().beginTransaction().add(R.id.root, fragment).commit();
        }
    }

    public static void open() {

    }
}
