/*
 * Adapter for a list of strings shown as numbered steps. The base adapter asks onCreateViewHolder
 * for a holder built from the step row layout and passes each item with its position to
 * onBindViewHolder, which fills the holder's two text views declared by BindView ids.
 */
package com.Brirovo.DaMiYinApp.view.common.stepdescribe;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;

/**
 * 步骤说明列表：每行为序号和该步的文字
 */
public class StepDescribeAdapter extends BaseListAdapter<String, StepDescribeAdapter.ViewHolder> {

    public StepDescribeAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @Nullable String data, int position) {
        // Positions start at 0, so the first step is shown as 1.
        viewHolder.mIndexView.setText(String.valueOf(position + 1));
        viewHolder.mTextView.setText(data);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater layoutInflater) {
        return new ViewHolder(layoutInflater);
    }

    static class ViewHolder extends BaseListAdapter.BaseViewHolder {
        @BindView(R.id.step_describe_item_index)
        TextView mIndexView;
        @BindView(R.id.step_describe_item_text)
        TextView mTextView;

        ViewHolder(@NonNull LayoutInflater inflater) {
            super(inflater, R.layout.step_describe_item);
        }
    }
}
