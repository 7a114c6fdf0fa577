/*
 * A placeholder shown to a user who is not logged in, in place of page content. It inflates its
 * own layout, takes touches and focus so the views beneath it do not receive them, and opens the
 * login screen when its button is pressed. setTitle changes the message shown above the button.
 */
package com.Brirovo.DaMiYinApp.view.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.user.login.LoginActivity;

/**
 * Description:未登录查看页面内容
 */
public class LoginGuideView extends FrameLayout {

    private Button mLoginButton;
    private TextView mTitleView;

    public LoginGuideView(@NonNull Context context) {
        super(context);
        initView();

    }

    public LoginGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.login_guide_view, this);

        // Being clickable makes this view consume taps, and being focusable lets it hold focus, so
        // the content underneath cannot be used while the overlay is shown.
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);

        mLoginButton = (Button) findViewById(R.id.login_guide_login_button);
        mLoginButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The view's own context is passed to start the login screen.
                LoginActivity.open(getContext(), true);
            }
        });

        mTitleView = (TextView) findViewById(R.id.login_guide_title);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

}
