/*
 * Menu dialog whose items are passed to newInstance: the strings go into the arguments Bundle, the
 * listener into a plain field. onCreateView inflates one row per string into the items container,
 * and each row dismisses the dialog and then reports its index and text, while the cancel row only
 * dismisses. onStart makes the window full width and pinned to the bottom.
 */
package com.Brirovo.DaMiYinApp.view.common;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;

import java.util.ArrayList;

/**
 * 底部弹出的菜单：一列菜单项和一个取消按钮，点中菜单项后回调并关闭
 */
public class CommonMenuDialogView extends DialogFragment {

    private static final String KEY_MENU_ITEMS = "menu_items";

    /**
     * Kept only in memory, so after the framework recreates the fragment it is null and row taps
     * just close the dialog.
     */
    private CommonMenuDialogListener mListener;

    public static CommonMenuDialogView newInstance(ArrayList<String> menuItems, CommonMenuDialogListener listener) {
        CommonMenuDialogView dialogView = new CommonMenuDialogView();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(KEY_MENU_ITEMS, menuItems);
        dialogView.setArguments(bundle);
        dialogView.mListener = listener;
        return dialogView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Drops the dialog's title bar so only the inflated layout is shown.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.common_menu_dialog_view, container, false);
        LinearLayout itemsLayout = (LinearLayout) view.findViewById(R.id.common_menu_dialog_items);
        TextView cancelView = (TextView) view.findViewById(R.id.common_menu_dialog_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state-loss variant does not throw when the tap comes after the host has
                // saved its state.
                dismissAllowingStateLoss();
            }
        });

        // Missing arguments or a missing list leave a menu with only the cancel row.
        ArrayList<String> menuItems = getArguments() == null ? null : getArguments().getStringArrayList(KEY_MENU_ITEMS);
        if (menuItems != null) {
            for (int i = 0; i < menuItems.size(); i++) {
                // Copied into final locals so each listener keeps its own row; position 0 is the
                // first string passed in.
                final int position = i;
                final String itemText = menuItems.get(i);
                TextView itemView = (TextView) inflater.inflate(R.layout.common_menu_dialog_item, itemsLayout, false);
                itemView.setText(itemText);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissAllowingStateLoss();
                        if (mListener != null) {
                            mListener.onMenuItemClick(position, itemText);
                        }
                    }
                });
                itemsLayout.addView(itemView);
            }
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 宽度铺满，贴在屏幕底部
        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    public interface CommonMenuDialogListener {
        /**
         * @param position 菜单项的位置
         * @param itemText 菜单项的文字
         */
        void onMenuItemClick(int position, String itemText);
    }
}
