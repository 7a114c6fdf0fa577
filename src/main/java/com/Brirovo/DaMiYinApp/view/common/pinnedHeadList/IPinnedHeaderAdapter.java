package com.Brirovo.DaMiYinApp.view.common.pinnedHeadList;

import android.view.View;

/**
 * {@link PinnedHeaderListView} 的适配器需要提供的悬浮头信息
 */
public interface IPinnedHeaderAdapter {

    /**
     * 第一个可见条目为 position 时悬浮头的状态：0 不显示，1 显示，2 被下一个 section 顶上去
     */
    int getPinnedHeaderState(int position);

    /**
     * 用 position 所在 section 的内容填充悬浮头，alpha 为 0~255 的透明度
     */
    void configurePinnedHeader(View header, int position, int alpha);
}
