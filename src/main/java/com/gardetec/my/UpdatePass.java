/*
 * A password change form: the btn_ok click checks the three fields in order and sends the old and
 * new passwords through HttpRequest.changePwd only when every check passes. The reply arrives in
 * Resule, which shows a message asking the user to log in again and closes the screen.
 */
package com.gardetec.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.gardetec.R;
import com.gardetec.common.BaseTitleActivity;
import com.gardetec.http.HttpRequest;
import com.gardetec.http.HttpResult;

/**
 * 修改密码
 */
public class UpdatePass extends BaseTitleActivity implements HttpResult,View.OnClickListener {
	private EditText et_pass;
	private EditText et_newpass;
	private EditText et_okpass;
	private Button btn_ok;
	
	private HttpRequest httpRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("修改密码");
		initView();
		initData();
		setListener();
	}

	private void initView() {
		et_pass = getViewById(R.id.et_pass);
		et_newpass = getViewById(R.id.et_newpass);
		et_okpass = getViewById(R.id.et_okpass);
		btn_ok = getViewById(R.id.btn_ok);
	}
	
	private void initData() {
		httpRequest = new HttpRequest(this, this);
	}

	private void setListener() {
		btn_ok.setOnClickListener(this);
	}
	
	@Override
	public int getMainLayout() {
		return R.layout.my_updatepass;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			// Trimming makes a spaces-only entry count as empty and drops spaces at either end of
			// a password.
			String pass = et_pass.getText().toString().trim();
			String newpass = et_newpass.getText().toString().trim();
			String okpass = et_okpass.getText().toString().trim();
			// The checks run in order; the first failure shows its toast, and break skips the
			// request.
			if (TextUtils.isEmpty(pass)) {
				Toast.makeText(this, "请输入原密码", Toast.LENGTH_SHORT).show();
				break;
			}
			if (TextUtils.isEmpty(newpass)) {
				Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
				break;
			}
			if (TextUtils.isEmpty(okpass)) {
				Toast.makeText(this, "请再次输入密码", Toast.LENGTH_SHORT).show();
				break;
			}
			// An exact, case-sensitive match is required; "Abc" and "abc" are rejected.
			if (!newpass.equals(okpass)) {
				Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
				break;
			}
			httpRequest.changePwd(pass, newpass, 0);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void Resule(String result, int httptype) {
		// Any reply that reaches Resule is handled as a success; the result text is not read.
		Toast.makeText(this, "修改密码成功，请重新登录", Toast.LENGTH_LONG).show();
		finish();
	}

	@Override
	public void dataComplete(int httptype) {
	}

}
