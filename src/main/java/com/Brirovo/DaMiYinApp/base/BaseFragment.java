/*
 * Base for fragments: it keeps the host Activity once attached and, for subclasses marked with
 * BindEventBus, registers with the default EventBus in onCreate and unregisters in onDestroy.
 */
package com.Brirovo.DaMiYinApp.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.Brirovo.DaMiYinApp.event.BindEventBus;

import org.greenrobot.eventbus.EventBus;

/**
 * 旧页面的Fragment基类：保存宿主Activity，子类把布局保存在{@link #view}中只加载一次；
 * 带{@link BindEventBus}注解的子类注册EventBus
 */
public class BaseFragment extends Fragment {

    /**
     * 宿主Activity
     */
    protected Activity context;
    /**
     * 子类加载的布局
     */
    protected View view;

    @Override
    public void onAttach(Context context) {
        // A non-Activity context leaves the field unchanged.
        if (context instanceof Activity) {
            this.context = (Activity) context;
        }
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check avoids EventBus's error on a second register; the subclass also
        // needs at least one Subscribe method, or register fails.
        if (getClass().isAnnotationPresent(BindEventBus.class) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate.
        if (getClass().isAnnotationPresent(BindEventBus.class) && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
