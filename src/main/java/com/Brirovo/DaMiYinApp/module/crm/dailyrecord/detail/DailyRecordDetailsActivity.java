/*
 * Shows one daily record with its comments and lets the user refresh, comment, reply, delete
 * comments, and edit or delete the record. The record arrives as a Parcelable in the launching
 * intent. initRefreshDetails draws it at once, and the presenter then reloads it; its callbacks
 * redraw the header and replace or append the comment list. A single shared input view serves both
 * top-level comments and replies, so its listener is set right before each show. After a comment
 * is sent or deleted, onRequestFinish reloads the details. Deleting the record, or a result code
 * of 100 from the edit screen, finishes this screen.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean.DailyRecordListInfoDataBean;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.dailyrecordadd.DailyRecordAddActivity;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.detail.comment.DailyRecordCommentAdapter;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.detail.comment.bean.CommentDataBean;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.list.DailyRecordListAdapter;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.MyListView;
import com.Brirovo.DaMiYinApp.view.common.CommonAlertEditTextView;
import com.Brirovo.DaMiYinApp.view.common.CommonMenuDialogView;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;

/**
 * <h1>日志详情界面</h1>
 */
public class DailyRecordDetailsActivity extends BaseMvpActivity<DailyRecordDetailsPresenter> implements DailyRecordDetailsContract.IView {
    /**
     * Extra key under which newIntent stores the record; initIntentData reads the same key back,
     * so both must agree.
     */
    private static final String CUSTOMER_INFO_DATA = "customer_info_data";

    private ImageView HeadPortrait;
    @BindView(R.id.client_name)
    private TextView NameClient;
    @BindView(R.id.communication_date)
    private TextView CommunicationDate;
    @BindView(R.id.department)
    private TextView Department;
    @BindView(R.id.daily_record_type)
    private TextView DailyRecordType;
    @BindView(R.id.daily_record_title)
    private TextView DailyRecordTitle;
    @BindView(R.id.daily_record_content)
    private TextView DailyRecordContent;
    @BindView(R.id.daily_record_item_comment)
    private TextView CommentView;
    @BindView(R.id.visit_pictures)
    private LinearLayout VisitPictures;
    @BindView(R.id.visit_address_view)
    private TextView mVisitAddressView;
    @BindView(R.id.daily_record_detail_comment_list_view)
    private MyListView mCommentListView;
    @BindView(R.id.daily_record__scroll_view)
    private PullToRefreshScrollView mScrollView;

    @BindView(R.id.daily_record__add_comment_edit_view)
    private CommonAlertEditTextView mAlertEditTextView;

    @BindView(R.id.daily_record__add_comment_button_view)
    @BindClick
    private View mSendCommentButton;

    /**
     * Holds the record's log id, not a customer id; it is the id passed to DeleteDailyRecord and
     * to the edit screen.
     */
    private String mCustomerId;
    private DailyRecordCommentAdapter mCommentAdapter;

    private DailyRecordListInfoDataBean mDailyRecordListInfoDataBean;
    /**
     * User id of the record's owner, compared with the signed-in user to decide whether the edit
     * and delete buttons appear.
     */
    private String mUserid;

    public static void newIntent(Activity activity, DailyRecordListInfoDataBean customerInfoData) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(CUSTOMER_INFO_DATA, customerInfoData);
        Intent intent = new Intent(activity, DailyRecordDetailsActivity.class);
        intent.putExtras(bundle);
        // Started for result with request code 1; the record travels as a Parcelable under
        // CUSTOMER_INFO_DATA.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected DailyRecordDetailsPresenter createPresenter() {
        return new DailyRecordDetailsPresenter();
    }

    @Override
    protected void initIntentData(Bundle intentData) {
        // Assumes the extra is present, since getLog_id and getOwner are called on it without null
        // checks; the bean is later replaced by the refreshed server copy.
        mDailyRecordListInfoDataBean = (DailyRecordListInfoDataBean) intentData.getParcelable(CUSTOMER_INFO_DATA);

        mCustomerId = mDailyRecordListInfoDataBean.getLog_id();
        mUserid = mDailyRecordListInfoDataBean.getOwner().getUserid();

    }

    @Override
    protected void initView() {
        setHeadTitle(R.string.daily_record_details);

        // Department managers and the record's owner get edit (left) and delete (right) buttons;
        // everyone else has the delete button hidden and no edit text set.
        if (UserSharedPref.getInstance().isDepartmentManager() || (UserSharedPref.getInstance().getUserId().equals(mUserid))) {
            //设置编辑和删除按钮
            setLeftToolbarButtonText(R.string.common_toolbar_button_edit);
            setRightToolbarButtonText(R.string.common_toolbar_button_delete);
        } else {
            hideRightToolbarButtom();
        }


        // HeadPortrait carries no binding annotation, so it is looked up by id here.
        HeadPortrait = (ImageView) findViewById(R.id.head_portrait);
        VisitPictures = (LinearLayout) findViewById(R.id.visit_pictures);

        // Only pull-down is enabled, so the empty pull-up callback below exists just to satisfy
        // the listener interface; a pull-down reloads page one of the details with the loading
        // indicator.
        mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mPresenter.getDailyRecordDetails(mDailyRecordListInfoDataBean.getLog_id(), true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }
        });

        mCommentAdapter = new DailyRecordCommentAdapter(this);
        // Both the adapter's reply callback and a tap on a row open the same comment menu.
        mCommentAdapter.setRecordListener(new DailyRecordCommentAdapter.RecordListener() {

            @Override
            public void onReplyComment(CommentDataBean commentData) {
                showCommentPopupMenu(commentData);
            }

        });

        mCommentListView.setAdapter(mCommentAdapter);
        mCommentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommentDataBean commentData = mCommentAdapter.getItem(position);
                showCommentPopupMenu(commentData);
            }
        });

        //设置发送评论文本
        mAlertEditTextView.setSaveButtonText(ResourceUtil.getString(R.string.release));
    }

    /**
     * Builds a menu for one comment from the current user's rights. Delete appears when the user
     * id matches the record's role id or the comment's author, and reply appears whenever the user
     * is not the author. So the user's own comment offers only delete, while someone else's offers
     * reply, plus delete for the role-id user; the list is never empty.
     */
    private void showCommentPopupMenu(final CommentDataBean dataBean) {
        ArrayList<String> menuList = new ArrayList<String>();
        //删除
        if (UserSharedPref.getInstance().getUserId()
                .equals((mDailyRecordListInfoDataBean == null) ? "" : mDailyRecordListInfoDataBean.getRole_id())
                || UserSharedPref.getInstance().getUserId().equals(dataBean.getUserId())) {
            menuList.add(getString(R.string.menu_delete));
        }
        //回复
        if (!UserSharedPref.getInstance().getUserId().equals(dataBean.getUserId())) {
            menuList.add(getString(R.string.menu_reply));
        }
        CommonMenuDialogView.CommonMenuDialogListener listener = new CommonMenuDialogView.CommonMenuDialogListener() {
            @Override
            public void onMenuItemClick(int position, String itemText) {
                // Items are matched by text, not by position, because the position depends on
                // which entries were added.
                if (getString(R.string.menu_reply).equals(itemText)) {

                    // Replaces any earlier listener on the shared input view so the save button
                    // sends a reply instead of a top-level comment.
                    mAlertEditTextView.setListener(new CommonAlertEditTextView.CommonAlertEditTextViewListener() {
                        @Override
                        public void onCancelButtonClick(View view) {

                        }

                        @Override
                        public boolean onSaveButtonClick(View view, String inputText) {
                            if (TextUtils.isEmpty(inputText)) {
                                showToast(R.string.comment_not_empty);
                                return false;
                            }

                            // A reply targets the comment's author as themeId and the comment's
                            // own id as topCommentId.
                            mPresenter.sendComment(mDailyRecordListInfoDataBean.getLog_id(), dataBean.getUserId(), dataBean.getCommentId(), inputText);
                            return true;
                        }
                    });
                    // Prefills the input with @name when the author's name is known; an empty name
                    // is passed through unchanged.
                    String realName = dataBean.getRealName();
                    if (!TextUtils.isEmpty(realName)) {
                        realName = "@" + dataBean.getRealName();
                    }
                    mAlertEditTextView.show(realName);
                } else if (getString(R.string.menu_delete).equals(itemText)) {
                    new CommonDialog.Builder(getSupportFragmentManager())
                            .setTitle("温馨提示")
                            .setMessage("确认删除？")
                            .setMessageGravity(Gravity.CENTER)
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The list refresh after deletion happens in onRequestFinish
                                    // once the request succeeds.
                                    mPresenter.deleteComment(dataBean.getCommentId());
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
            }
        };
        CommonMenuDialogView
                .newInstance(menuList, listener)
                .show(getSupportFragmentManager(), "");
    }

    @Override
    protected void initData() {
        // Draws the record from the intent right away (null keeps the current bean), then fetches
        // fresh details and the first comment page with the loading indicator.
        initRefreshDetails(null);
        mPresenter.getDailyRecordDetails(mDailyRecordListInfoDataBean.getLog_id(), true);
    }


    @Override
    public void SuccessfullyDeleted() {
        // Called by the presenter after the record itself has been deleted.
        finishWithDataFlag(null);
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.daily_record_details;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The send button opens the input for a top-level comment: themeId is the record's role id
        // and topCommentId is null, unlike a reply.
        if (v == mSendCommentButton) {

            mAlertEditTextView.setListener(new CommonAlertEditTextView.CommonAlertEditTextViewListener() {
                @Override
                public void onCancelButtonClick(View view) {

                }

                @Override
                public boolean onSaveButtonClick(View view, String inputText) {
                    if (TextUtils.isEmpty(inputText)) {
                        showToast(R.string.comment_not_empty);
                        return false;
                    }

                    mPresenter.sendComment(mDailyRecordListInfoDataBean.getLog_id(), mDailyRecordListInfoDataBean.getRole_id(), null, inputText);
                    return true;
                }
            });
            mAlertEditTextView.show(null);
        }
    }


    @Override
    public void iniCommentData(ArrayList<CommentDataBean> commentDataList) {
        // A refresh replaces the whole list; an empty result clears it so deleted comments
        // disappear.
        if (ArrayUtil.isEmpty(commentDataList)) {
            mCommentAdapter.clear();
        } else {
            mCommentAdapter.initDatas(commentDataList);
        }
    }

    @Override
    public void loadMoreCommentData(ArrayList<CommentDataBean> commentDataList) {
        // An empty page adds nothing and leaves the current list as it is.
        if (ArrayUtil.isEmpty(commentDataList)) {
            return;
        }
        mCommentAdapter.addDatas(commentDataList);
    }

    @Override
    public void initRefreshDetails(DailyRecordListInfoDataBean result) {
        // A null result, as from initData or a response without data, keeps the current bean and
        // just redraws it.
        if (result != null) {
            mDailyRecordListInfoDataBean = result;
        }
        DailyRecordTitle.setText(mDailyRecordListInfoDataBean.getSubject());
        DailyRecordContent.setText(mDailyRecordListInfoDataBean.getContent());
        // Shows the creation date, three spaces, then the category id.
        CommunicationDate.setText(mDailyRecordListInfoDataBean.getCreate_date() + "   " + mDailyRecordListInfoDataBean.getCategory_id());
        NameClient.setText(mDailyRecordListInfoDataBean.getOwner().getRealname());
        DailyRecordType.setText(mDailyRecordListInfoDataBean.getCategory_id());
        CommentView.setText("评论数:" + mDailyRecordListInfoDataBean.getCommentCount());
        DailyRecordListAdapter.loadImageDatas(this, VisitPictures, mDailyRecordListInfoDataBean.getImgaeList());

    }

    @Override
    public void onRequestFinish(int requestType, boolean isSuccess) {
        super.onRequestFinish(requestType, isSuccess);
        // Any finished request ends the pull-to-refresh animation, whether or not a refresh was
        // running.
        if (mScrollView != null) {
            mScrollView.onRefreshComplete();
        }
        // After a successful send or comment delete, reloads the details without the loading
        // indicator. The presenter resets to page one, so the comment list and count are rebuilt
        // from scratch.
        if ((requestType == DailyRecordDetailsContract.RequestType.SendComment
                || requestType == DailyRecordDetailsContract.RequestType.DeleteComment)
                && isSuccess) {
            mPresenter.getDailyRecordDetails(mDailyRecordListInfoDataBean.getLog_id(), false);
        }
    }

    @Override
    protected void onRightToolbarButtonClick() {
        super.onRightToolbarButtonClick();
        new CommonDialog.Builder(getSupportFragmentManager())
                .setTitle(getString(R.string.dialog_tile_notice))
                .setMessage(getString(R.string.crm_customer_delete_confirm))
                .setPositiveButton(getString(R.string.common_dialog_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mCustomerId holds the log id; on success the presenter calls
                        // SuccessfullyDeleted, which finishes this screen.
                        mPresenter.DeleteDailyRecord(mCustomerId);
                    }
                })
                .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                .show();

    }

    @Override
    protected void onLeftToolbarButtonClick() {
        super.onLeftToolbarButtonClick();
        Bundle extras = new Bundle();
        // Passes the current bean, which may be the refreshed server copy, together with its id
        // and subject to the edit screen.
        extras.putSerializable("customer_info_data", mDailyRecordListInfoDataBean);
        extras.putString("customer_id_key", mCustomerId);
        extras.putString("subject_name", mDailyRecordListInfoDataBean.getSubject());
        // Edit-screen type: 2 for a visit log, 4 otherwise.
        extras.putInt("type", mDailyRecordListInfoDataBean.isVisitLog() ? 2 : 4);
        DailyRecordAddActivity.open(this, extras);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 closes this screen with a data flag whatever the request code was.
        if (resultCode == 100) {
            finishWithDataFlag(null);
        }
    }
}
