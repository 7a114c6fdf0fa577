/*
 * Shows a read-only list of step texts inside the alert frame that CommonAlertEditTextView
 * provides. initView swaps the frame's content for a divider-less ListView backed by
 * StepDescribeAdapter and leaves only the close button, and setSteps hands the step strings to
 * that adapter.
 */
package com.Brirovo.DaMiYinApp.view.common.stepdescribe;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ListView;

import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.view.common.CommonAlertEditTextView;

import java.util.ArrayList;

public class CommonStepDescribeView extends CommonAlertEditTextView {

    private ListView mListView;
    private StepDescribeAdapter mAdapter;

    public CommonStepDescribeView(Context context) {
        super(context);
    }

    public CommonStepDescribeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Calls the parent setup first so the frame exists before its content and buttons are changed
     * here.
     */
    @Override
    protected void initView() {
        super.initView();
        mListView = new ListView(getContext());
        mListView.setDivider(null);
        mAdapter = new StepDescribeAdapter(getContext());
        mListView.setAdapter(mAdapter);
        mListView.setPadding(0, ResourceUtil.dp2px(30), 0, 0);
        setContentView(mListView, true);
        setCancelButtonVisibility(false);
        setSaveButtonVisibility(false);
        setCloseButtonVisibility(true);
        setDividerLineVisibility(true);
    }

    /**
     * Needs initView to have run first, because mAdapter is only assigned there.
     */
    public void setSteps(ArrayList<String> steps) {
        mAdapter.initDatas(steps);
    }

}
