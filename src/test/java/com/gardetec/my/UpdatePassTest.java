/*
 * Covers the change-password screen: its local checks of the three fields, and a full run that
 * logs in, reaches the screen from the My tab, changes the password at the server and logs in with
 * the new one. submit fills all three fields and taps OK each time, so each case reads the toast
 * from its own tap.
 */
package com.gardetec.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.gardetec.AppTestCase;
import com.gardetec.R;
import com.gardetec.login.Login;
import com.gardetec.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UpdatePassTest extends AppTestCase {

	private static void submit(Activity screen, String pass, String newpass, String okpass) {
		((EditText) screen.findViewById(R.id.et_pass)).setText(pass);
		((EditText) screen.findViewById(R.id.et_newpass)).setText(newpass);
		((EditText) screen.findViewById(R.id.et_okpass)).setText(okpass);
		screen.findViewById(R.id.btn_ok).performClick();
	}

	@Test
	public void fieldsAreCheckedInOrder() {
		Activity screen = Robolectric.buildActivity(UpdatePass.class).setup().get();
		submit(screen, "", "", "");
		assertEquals("请输入原密码", lastToast());
		// A new password of a single space still fails the new-password check, so blank text
		// counts as missing.
		submit(screen, "123456", " ", "");
		assertEquals("请输入新密码", lastToast());
		submit(screen, "123456", "654321", "");
		assertEquals("请再次输入密码", lastToast());
		// Mismatched new and repeated passwords are stopped on the screen itself, which stays
		// open.
		submit(screen, "123456", "654321", "654320");
		assertEquals("两次输入密码不一致", lastToast());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void passwordChangesAtTheServerFromTheMyTab() throws Exception {
		// Logs in with the current password; the test changes it later, so the last login must use
		// the new value.
		Login first = login("13800000002", "123456");
		idleUntil(first::isFinishing);
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.ll_my).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.ll_updatepass).performClick();
		Intent intent = nextStarted();
		assertEquals(UpdatePass.class.getName(), intent.getComponent().getClassName());

		// Built from the intent the My tab started, so any extras it carries reach UpdatePass.
		Activity screen = Robolectric.buildActivity(UpdatePass.class, intent).setup().get();
		submit(screen, "654321", "111111", "111111");
		// A wrong old password is rejected by the server, whose error text becomes the toast, and
		// the screen stays open.
		idleUntil(() -> "原密码错误".equals(lastToast()));
		assertFalse(screen.isFinishing());
		submit(screen, "123456", "654321", "654321");
		// Success finishes the screen, and its toast asks the user to sign in again.
		idleUntil(screen::isFinishing);
		assertEquals("修改密码成功，请重新登录", lastToast());

		// A login with the new password shows the change reached the server.
		Login again = login("13800000002", "654321");
		idleUntil(again::isFinishing);
	}
}
