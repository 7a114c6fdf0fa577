/*
 * Shows the system message list, with pull-down reload and pull-up paging both delegated to
 * MessageSystemPresenter, which replies through initListData and initMoreListData. initData builds
 * the adapter before the first load, so replies to that load find mAdapter set. Tapping a row
 * marks it read locally, may open the related discuss-price order detail, then asks the presenter
 * to mark it read. Every finished request ends the refresh indicator.
 */
package com.Brirovo.DaMiYinApp.module.message.system;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.DiscussPriceOrderDetailActivity;
import com.Brirovo.DaMiYinApp.module.message.bean.MessageDataBean;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class MessageSystemActivity extends BaseMvpActivity<MessageSystemPresenter>
        implements MessgeSystemContract.IView {
    @BindView(R.id.base_list_content_list_view)
    protected PullToRefreshListView mListView;

    private MessageSystemAdapter mAdapter;

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_message_system_list_view;
    }

    /**
     * Starts the screen through the caller's startActivityWidthExitFlag rather than a plain
     * startActivity.
     */
    public static void open(BaseActivity activity) {
        activity.startActivityWidthExitFlag(new Intent(activity, MessageSystemActivity.class));
    }

    @Override
    protected MessageSystemPresenter createPresenter() {
        return new MessageSystemPresenter();
    }

    @Override
    protected void initView() {
        setHeadTitle(R.string.system_message);
        // BOTH enables the pull-down gesture (reload) and the pull-up gesture (load more).
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadInitData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreData();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list puts its refresh header at ListView position 0, so a
                // tapped position is one past the adapter index: position 3 reads item 2. A null
                // item is ignored.
                MessageDataBean messageDataBean = mAdapter.getItem(position - 1);

                if (messageDataBean == null) {
                    return;
                }

                // The read flag is set and the list redrawn before any navigation, so the row
                // already shows as read when the user comes back.
                messageDataBean.setIsRead();
                mAdapter.notifyDataSetChanged();

                // Only messages with a non-empty xq id open the order detail; the others are only
                // marked read.
                if (!TextUtils.isEmpty(messageDataBean.getXqId())) {
                    DiscussPriceOrderDetailActivity.open(MessageSystemActivity.this, messageDataBean.getXqId(), false);
                }

                // The presenter is told after the local update, so the row keeps showing as read
                // whatever that call returns.
                mPresenter.markRead(messageDataBean.getId());
            }
        });
    }

    @Override
    protected void initData() {
        mAdapter = new MessageSystemAdapter(this);
        mListView.setAdapter(mAdapter);
        loadInitData();
    }

    protected void loadMoreData() {
        mPresenter.loadMoreListData();
    }

    protected void loadInitData() {
        mPresenter.loadInitListData();
    }

    @Override
    public void initListData(List<MessageDataBean> listData) {
        // A null or empty page shows the empty view, but the list still goes to the adapter so
        // that earlier rows are replaced.
        handleEmptyView(ArrayUtil.isEmpty(listData));
        mAdapter.initDatas(listData);
    }

    @Override
    public void initMoreListData(List<MessageDataBean> listData) {
        // Appends the next page after the rows already shown.
        mAdapter.addDatas(listData);
    }

    @Override
    public void onRequestFinish(int requestCode, boolean isSuccess) {
        super.onRequestFinish(requestCode, isSuccess);

        // onRefreshComplete is posted to the list's queue, so it runs on the UI thread after the
        // current work. The null check covers the field being empty by then.
        mListView.post(new Runnable() {
            @Override
            public void run() {
                if (mListView != null) {
                    mListView.onRefreshComplete();
                }
            }
        });
    }
}
