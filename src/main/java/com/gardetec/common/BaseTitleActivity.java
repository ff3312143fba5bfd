/*
 * Base for screens with a shared title bar. onCreate sets the header layout and then inflates the
 * subclass's getMainLayout into its body container. One click listener routes the back text, the
 * right text button and the right image button to back, action_Right1 and action_Right1Image. The
 * two action methods do nothing unless overridden. Back clicks and the hardware back key both end
 * in onBtnCancel, which finishes the activity unless overridden. The title and button setters use
 * views found in initBaseView, so they work only after super.onCreate has run.
 */
package com.gardetec.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardetec.R;
import com.gardetec.utils.Utils;

public abstract class BaseTitleActivity extends FragmentActivity {

    // 监听
    private View.OnClickListener mOnClick;

    // 视图
    private View view_main;

    // 填充器
    private LayoutInflater inflater;
    // 主体
    private LinearLayout layout_main;

	// header
	private TextView header_title;
    // 返回
    private TextView m_back;
    // 右边(第一个按键)
    private TextView m_right1;
    private ImageView m_right1_image;

    /**
     * 布局
     */
    public abstract int getMainLayout();

    @Override
    @SuppressLint("InlinedApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // This must come before initBaseView, which looks up the header views and the body
        // container in this layout.
        setContentView(R.layout.base_header_title);
        initBaseView();
    }

    // 初始化基本的组件
    @SuppressWarnings("deprecation")
    private void initBaseView() {
        inflater = getLayoutInflater();

        layout_main = (LinearLayout) findViewById(R.id.view_main);

        m_back = (TextView) findViewById(R.id.m_back);
        m_right1 = (TextView) findViewById(R.id.m_right1);
        m_right1_image = (ImageView) findViewById(R.id.m_right1_image);

        header_title = (TextView) findViewById(R.id.m_title);

        // The subclass layout's root must be a LinearLayout or this cast throws
        // ClassCastException; it is inflated without a parent, and addView below gives it
        // fill-parent params.
        view_main = (LinearLayout) inflater
                .inflate(getMainLayout(), null);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        layout_main.addView(view_main, params);

        // 点击事件
        mOnClick = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dispatching on view id lets one listener serve all three header views.
                switch (v.getId()) {
                    case R.id.m_back:
                        back(v);
                        break;

                    case R.id.m_right1:
                        action_Right1(v);
                        break;

                    case R.id.m_right1_image:
                        action_Right1Image(v);
                        break;
                }
            }
        };

        m_back.setOnClickListener(mOnClick);
        m_right1.setOnClickListener(mOnClick);
        m_right1_image.setOnClickListener(mOnClick);
    }


    /**
     * 查询控件
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T getViewById(int id) {
    	return (T) findViewById(id);
    }

    /**
     * 查询控件
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T getViewById(View view, int id) {
        return (T) view.findViewById(id);
    }

	// 返回
	public void onBtnCancel() {
		finish();
	}

	// 返回
	public void back(View v) {
		onBtnCancel();
	}

	/**
	 * 设置右边按钮是否显示
	 */
	public void setShowRight1(boolean show) {
		if (show) {
			m_right1.setVisibility(View.VISIBLE);
		} else {
			m_right1.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置右边按钮文字
	 */
	public void setTvRight1(String str) {
		m_right1.setText(str);
	}

	/**
	 * 添加按钮图片标题
	 * 
	 * @param resId
	 */
	public void setResourceRight1(int resId) {
		// Turns the text button into a 20 dp square icon: the text is cleared and the drawable
		// becomes its background.
		m_right1.setWidth(Utils.Dp2Px(this, 20));
		m_right1.setHeight(Utils.Dp2Px(this, 20));
		m_right1.setText("");
		m_right1.setBackgroundResource(resId);
	}

	public TextView getM_right1() {
		return m_right1;
	}

	/**
	 * 设置右边图片按钮是否显示
	 */
	public void setShowRight1Image(boolean show) {
		if (show) {
			m_right1_image.setVisibility(View.VISIBLE);
		} else {
			m_right1_image.setVisibility(View.GONE);
		}
	}

	/**
	 * 图片右边的按钮
	 */
	public void setResourceRight1Image(int resId) {
		m_right1_image.setImageResource(resId);
	}

	/**
	 * Empty hooks, so screens without right buttons need no code; subclasses override them to
	 * react to clicks.
	 */
	public void action_Right1(View v) {
	}

	public void action_Right1Image(View v) {
	}

	// 监听返回键 拦截系统的默认处理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press is handled, and returning true skips the default back handling, so
		// onBtnCancel decides whether the screen closes; repeats of a held key fall through to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			onBtnCancel();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/*
	 * 设置标题头
	 */
	public void setTitle(String title_str) {
		header_title.setText(title_str);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
