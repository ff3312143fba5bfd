/*
 * Login screen that prefills saved credentials, validates a phone number and password, and sends
 * the login through HttpRequest, which reports back through the HttpResult callbacks. On a result
 * it saves the credentials and the token nested under "result", marks the user logged in, tags the
 * device for push as "jcyuser", and finishes with the extra login=ok for the caller. The top image
 * is sized to the screen width at a 4:3 ratio.
 */
package com.gardetec.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.gardetec.R;
import com.gardetec.http.HttpRequest;
import com.gardetec.http.HttpResult;
import com.gardetec.utils.JsonUtil;
import com.gardetec.utils.Manager;
import com.gardetec.utils.MyShared;
import com.gardetec.utils.StringUtils;

import java.util.HashSet;
import java.util.Set;

public class Login extends Activity implements HttpResult, View.OnClickListener,
		TagAliasCallback {
	private EditText et_username;
	private EditText et_password;
	private Button btn_login;
	private ImageView iv_top;

	private HttpRequest httpRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		initView();
		initData();
		setListener();
	}

	private void initView() {
		et_username = (EditText) findViewById(R.id.et_username);
		et_password = (EditText) findViewById(R.id.et_password);
		btn_login = (Button) findViewById(R.id.btn_login);
		// Refilled from the values Resule stored on the last login; empty when none were saved.
		et_username.setText(MyShared.GetString(this, "username", ""));
		et_password.setText(MyShared.GetString(this, "password", ""));

		iv_top = (ImageView) findViewById(R.id.iv_top);
		int[] size = Manager.getScreenSize(this);
		// Height is three quarters of the screen width, e.g. 1080 px wide gives 810 px tall.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(size[0],
				size[0] * 3 / 4);
		iv_top.setLayoutParams(param);
		Log.e("width", size[0] + "");
	}

	private void initData() {
		httpRequest = new HttpRequest(this, this);
	}

	private void setListener() {
		btn_login.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			String Phone = et_username.getText().toString().trim();
			String password = et_password.getText().toString().trim();
			// Checks run in order and stop at the first failure, so each tap shows at most one
			// toast.
			if (TextUtils.isEmpty(Phone)) {
				Toast.makeText(this, "手机号不能为空！", Toast.LENGTH_SHORT).show();
			} else if (!StringUtils.isMobileNO(Phone)) {
				Toast.makeText(this, "手机号格式不正确！", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(password)) {
				Toast.makeText(this, "密码不能为空！", Toast.LENGTH_SHORT).show();
			} else {
				httpRequest.Login(Phone, password, 0);
			}
			
			break;
		}
	}

	@Override
	public void dataComplete(int httptype) {

	}

	@Override
	public void gotResult(int arg0, String arg1, Set<String> arg2) {

	}

	/**
	 * Called by HttpRequest with the response body; the token is read from the JSON object under
	 * "result" before islogin is set to true.
	 */
	@Override
	public void Resule(String result, int httptype) {
		String username = et_username.getText().toString().trim();
		MyShared.SetString(this, "username", username);
		String password = et_password.getText().toString().trim();
		MyShared.SetString(this, "password", password);
		String result2=JsonUtil.getString(result, "result");
		String token=JsonUtil.getString(result2, "token");
		MyShared.SetString(this, "token",token);
		MyShared.SetBoolean(this, "islogin", true);
		
		// The push library reports the tag outcome to gotResult, which ignores it.
		Set<String> tags = new HashSet<String>();    
		tags.add("jcyuser");
		JPushInterface.setTags(this,tags,this);

		Intent it = new Intent();
		it.putExtra("login", "ok");
		setResult(0, it);
		finish();
	}

}
