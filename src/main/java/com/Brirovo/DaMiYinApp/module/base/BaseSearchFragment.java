/*
 * Wires one of two modes once, when the activity is created. In search mode it shows the search
 * bar and routes the button to a handler that validates the typed key, stores it, hides the
 * keyboard and calls the subclass hook; otherwise it routes the toolbar search view to goToSearch.
 * The stored key also drives the empty view: the search-result message is swapped in only after a
 * non-empty search in search mode.
 */
package com.Brirovo.DaMiYinApp.module.base;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;

/**
 * 可作为搜索页面使用的列表Fragment。
 * 普通模式：布局中的toolbar_search_view点击后进入搜索({@link #goToSearch()})；
 * 搜索模式({@link #setIsSearchView(boolean)}，要在显示之前设置)：显示搜索栏
 * (customer_search_content_view、输入框customer_search_key_view、按钮customer_search_button)，
 * 点击搜索后关键字保存在{@link #mSearchKey}，由{@link #onSearchButtonClick()}加载数据。
 */
public abstract class BaseSearchFragment<P extends IMvpPresenter> extends BaseMvpFragment<P> {

    /**
     * 搜索关键字，普通模式下为""
     */
    protected String mSearchKey = "";

    /**
     * Read only in onActivityCreated and handleEmptyView, so changing it after the views are wired
     * does not switch the click handling.
     */
    private boolean mIsSearchView;
    private String mSearchResultEmptyMessage;
    private EditText mSearchKeyEditText;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isSearchView()) {
            View searchContentView = $(R.id.customer_search_content_view);
            // Each view lookup is null-checked, so a layout without the search bar or button still
            // works, just without that part.
            if (searchContentView != null) {
                searchContentView.setVisibility(View.VISIBLE);
            }
            mSearchKeyEditText = $(R.id.customer_search_key_view);
            View searchButton = $(R.id.customer_search_button);
            if (searchButton != null) {
                searchButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onSearchViewClick();
                    }
                });
            }
            handlerSearchViewUI();
        } else {
            View toolbarSearchView = $(R.id.toolbar_search_view);
            if (toolbarSearchView != null) {
                toolbarSearchView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToSearch();
                    }
                });
            }
        }
    }

    private void onSearchViewClick() {
        // The input is trimmed, so " abc " becomes "abc"; blank or missing input shows a toast and
        // leaves the previous key in place.
        String key = mSearchKeyEditText == null ? "" : mSearchKeyEditText.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            showToast(R.string.crm_search_key_empty);
            return;
        }
        mSearchKey = key;
        hideSoftInput();
        onSearchButtonClick();
    }

    public boolean isSearchView() {
        return mIsSearchView;
    }

    public void setIsSearchView(boolean isSearchView) {
        mIsSearchView = isSearchView;
    }

    /**
     * 搜索没有结果时的提示
     */
    protected void setSearchResultEmptyMessage(String message) {
        mSearchResultEmptyMessage = message;
    }

    protected void setSearchResultEmptyMessage(@StringRes int messageResId) {
        setSearchResultEmptyMessage(ResourceUtil.getString(messageResId));
    }

    /**
     * 搜索过之后，空数据显示搜索无结果的提示
     */
    @Override
    protected void handleEmptyView(boolean isShowEmpty) {
        if (isShowEmpty && isSearchView() && !TextUtils.isEmpty(mSearchKey)
                && !TextUtils.isEmpty(mSearchResultEmptyMessage)) {
            // The replacement goes through setEmptyDataMessage, so it stays as the empty message
            // for later empty states too. Example: with key "abc" and a message set, an empty
            // result shows the search message; while the key is still "" the default one is kept.
            setEmptyDataMessage(mSearchResultEmptyMessage);
        }
        super.handleEmptyView(isShowEmpty);
    }

    /**
     * 普通模式下进入搜索页面
     */
    protected void goToSearch() {
    }

    /**
     * 搜索模式下点击搜索，关键字已在{@link #mSearchKey}中
     */
    protected void onSearchButtonClick() {
    }

    /**
     * 搜索模式下调整界面（如隐藏Toolbar、Tab）
     */
    protected void handlerSearchViewUI() {
    }
}
