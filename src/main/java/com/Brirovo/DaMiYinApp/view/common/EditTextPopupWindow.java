/*
 * Suggestion dropdown for an EditText: callers fill it with setData, attach it with setAnchorView
 * and open it with show. Tapping a row writes that string into the anchor, puts the cursor at its
 * end and closes the popup.
 */
package com.Brirovo.DaMiYinApp.view.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.Brirovo.DaMiYinApp.R;

import java.util.ArrayList;

/**
 * 输入框下方的历史记录下拉框，点中一条后填入输入框
 */
public class EditTextPopupWindow extends PopupWindow {

    private ListView mListView;
    private ArrayAdapter<String> mAdapter;
    /**
     * The adapter holds this same list, so its contents are replaced in place and the adapter is
     * notified, rather than a new list being assigned.
     */
    private final ArrayList<String> mDatas = new ArrayList<>();
    private EditText mAnchorView;

    public EditTextPopupWindow(Context context) {
        super(context);
        mListView = new ListView(context);
        mListView.setBackgroundColor(Color.WHITE);
        mAdapter = new ArrayAdapter<>(context, R.layout.edit_text_popup_item, R.id.edit_text_popup_item_text, mDatas);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mAnchorView != null) {
                    String text = mDatas.get(position);
                    mAnchorView.setText(text);
                    mAnchorView.setSelection(text.length());
                }
                dismiss();
            }
        });
        setContentView(mListView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Together with the background drawable set above, a touch outside the popup closes it.
        setOutsideTouchable(true);
        // 不抢输入框的焦点，弹出时仍可继续输入
        setFocusable(false);
        setInputMethodMode(INPUT_METHOD_NEEDED);
    }

    public void setData(ArrayList<String> datas) {
        mDatas.clear();
        // A null list clears the suggestions.
        if (datas != null) {
            mDatas.addAll(datas);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setAnchorView(EditText anchorView) {
        mAnchorView = anchorView;
    }

    /**
     * 在输入框下方显示，宽度与输入框相同
     */
    public void show() {
        // Repeated calls while open, or calls with no anchor or no items, do nothing.
        if (mAnchorView == null || mDatas.isEmpty() || isShowing()) {
            return;
        }
        // Before the anchor is laid out its width is 0, so the popup falls back to full width.
        setWidth(mAnchorView.getWidth() > 0 ? mAnchorView.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT);
        showAsDropDown(mAnchorView);
    }
}
