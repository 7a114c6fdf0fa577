/*
 * An AppCompat activity that hands swipe-to-close behavior to a SwipeBackActivityHelper. The
 * helper is created in onCreate and completed in onPostCreate. From then on it supplies the
 * SwipeBackLayout and a fallback for view lookups.
 */
package com.Brirovo.DaMiYinApp.view.SwipeBackLayout.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.Brirovo.DaMiYinApp.view.SwipeBackLayout.SwipeBackLayout;
import com.Brirovo.DaMiYinApp.view.SwipeBackLayout.Utils;

public class SwipeBackActivity extends AppCompatActivity implements SwipeBackActivityBase {
    private SwipeBackActivityHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = new SwipeBackActivityHelper(this);
        // Called right after super.onCreate so the helper exists before any later lifecycle
        // callback uses it.
        mHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // mHelper is null before onCreate, so lookups made then return only the activity's own
        // result.
        if (v == null && mHelper != null)
            return mHelper.findViewById(id);
        return v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        // Valid only after onCreate has created the helper.
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }
}
