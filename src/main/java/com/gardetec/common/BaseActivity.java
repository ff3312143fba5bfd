/*
 * Base for plain fragment activities: it keeps the soft keyboard hidden when the window opens and
 * offers findViewById helpers whose return type is inferred at the call site, so callers need no
 * cast.
 */
package com.gardetec.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;

/**
 * activity常用操作的封装，使代码更加紧凑
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * 查询控件
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T getViewById(int id) {
    	// The unchecked cast throws ClassCastException at the caller's assignment if the view has
    	// another type; an unknown id gives null.
    	return (T) findViewById(id);
    }

    /**
     * 查询控件
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T getViewById(View view, int id) {
        return (T) view.findViewById(id);
    }
}
