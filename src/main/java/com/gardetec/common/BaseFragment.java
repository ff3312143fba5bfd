package com.gardetec.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * fragment常用操作的封装，使代码更加紧凑：真正写代码是单独写，这里只是对findViewById方法进行多态处理
 *
 */
public abstract class BaseFragment extends Fragment {

    protected View contentView; // 内容view

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated once here, not in onCreateView, so the same view and its state are
        // reused each time the fragment view is recreated. init() runs after it so subclasses can
        // look up views there.
        contentView = getActivity().getLayoutInflater().inflate(getMainLayout(), null);
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return contentView;
    }

    /**
     * 查询控件
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T getViewById(int id) {
        return (T) contentView.findViewById(id);
    }

    /**
     * 查询控件
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T getViewById(View view, int id) {
        return (T) view.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The reused contentView must leave its old parent before onCreateView returns it again,
        // or adding it throws IllegalStateException. Only this view is removed; siblings stay.
        ViewGroup mGroup = (ViewGroup)contentView.getParent();
        if(mGroup != null){
            mGroup.removeView(contentView);
        }
    }

    /**
     * 主要布局
     */

    public abstract int getMainLayout();
    /**
     * 初始化
     */
    public abstract void init();

}
