/*
 * Covers the Login screen through AppTestCase.login: local checks on phone and then password, and
 * a server rejection that keeps the screen open and leaves islogin false. It also covers a
 * successful login started from the my tab, which stores the token, credentials and push tags, and
 * changes the tab once the result is delivered.
 */
package com.gardetec.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.gardetec.AppTestCase;
import com.gardetec.R;
import com.gardetec.main.MainActivity;
import com.gardetec.utils.MyShared;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

public class LoginTest extends AppTestCase {

	@Test
	public void fieldsAreCheckedInOrderBeforeAnyRequest() {
		// An empty phone is reported first, and the screen stays open.
		assertFalse(login("", "").isFinishing());
		assertEquals("手机号不能为空！", lastToast());
		login("12345", "");
		assertEquals("手机号格式不正确！", lastToast());
		// An eleven-digit number starting with 2 is still rejected as a bad format.
		login("23800000001", "123456");
		assertEquals("手机号格式不正确！", lastToast());
		// A single space counts as an empty password.
		login("13800000001", " ");
		assertEquals("密码不能为空！", lastToast());
	}

	@Test
	public void serverErrorShowsAsToast() throws Exception {
		Login login = login("13800000001", "wrong");
		idleUntil(() -> "手机号或密码错误".equals(lastToast()));
		assertFalse(login.isFinishing());
		assertFalse(MyShared.GetBooleanDefault(app, "islogin", false));
	}

	@Test
	public void loginFromMyTabKeepsTokenAndTurnsTheTabToItsLoggedInLook() throws Exception {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// While logged out, the exit row is hidden and the update-password row leads to Login.
		main.findViewById(R.id.ll_my).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, main.findViewById(R.id.ll_exit).getVisibility());
		main.findViewById(R.id.ll_updatepass).performClick();
		Intent request = nextStarted();
		assertEquals(Login.class.getName(), request.getComponent().getClassName());

		Login login = login("13800000001", "123456");
		idleUntil(login::isFinishing);
		assertTrue(MyShared.GetBooleanDefault(app, "islogin", false));
		assertFalse(MyShared.GetString(app, "token", "").isEmpty());
		assertEquals("13800000001", MyShared.GetString(app, "username", ""));
		assertEquals("123456", MyShared.GetString(app, "password", ""));
		assertEquals(Collections.singleton("jcyuser"), app.getSharedPreferences("jpush", 0).getStringSet("tags", null));

		// The login's result is handed back to main by hand here, through receiveResult.
		shadowOf(main).receiveResult(request, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_exit).getVisibility());
		ImageView icon = main.findViewById(R.id.iv_language);
		assertEquals(R.drawable.image_updatepass_hanyu, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}
}
