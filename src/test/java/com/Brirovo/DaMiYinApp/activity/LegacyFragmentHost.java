package com.Brirovo.DaMiYinApp.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.Brirovo.DaMiYinApp.R;

/** Test host of the old fragments that no screen of this version hosts: one container, as their old hosts had. */
public class LegacyFragmentHost extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.content11);
        setContentView(content);
    }
}
