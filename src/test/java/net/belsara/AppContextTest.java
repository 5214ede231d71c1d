/*
 * Robolectric tests for AppContext: start-up setup and the launch activity, the logged-in user
 * round trip and its clearing, the object cache, the verify counter stored under "SystemCore", and
 * StringCodec. Each test gets the application from RuntimeEnvironment, and the test that changes
 * the static verifyInterval puts 300 back in a finally block so later tests see it unchanged.
 */
package net.belsara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

import net.belsara.common.StringCodec;
import net.pelvedex.bean.InfoReadState;
import net.pelvedex.bean.InfoReadStateList;
import net.pelvedex.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

	private AppContext app() {
		return (AppContext) RuntimeEnvironment.getApplication();
	}

	@Test
	public void startsWithCrashHandlerAndImagePathAndOpensMainActivity() {
		// The app must install an AppException as the default uncaught-exception handler at start.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof AppException);
		assertEquals(PrefsStore.DEFAULT_SAVE_IMAGE_PATH, app().getPref("save_image_path"));

		// Resolves the package's launcher activity, then builds and sets it up to check that its
		// layout inflates.
		Intent launch = app().getPackageManager().getLaunchIntentForPackage("net.belsara");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		assertNotNull(main.findViewById(R.id.main_entries));
	}

	@Test
	public void loggedInUserComesBackFieldByFieldAndIsCleared() {
		User user = new User();
		user.setUserName("zhang");
		user.setID("u-1");
		user.setID2(42);
		user.setSettingsID(7);
		user.setFullName("张三");
		user.setPassword("secret");
		user.setEmail("z@example.org");
		user.setMobile("13800000000");
		user.setSex("男");
		user.setTjr("1001");
		user.setUnit("车务段");
		user.setTjNum(12);
		// Every field gets a distinct value, so a field lost or swapped in login's storage fails
		// its own assert.
		app().login(user, true);

		User back = app().getCurrentUser();
		assertEquals("zhang", back.getUserName());
		assertEquals("u-1", back.getID());
		assertEquals(42, back.getID2());
		assertEquals(7, back.getSettingsID());
		assertEquals("张三", back.getFullName());
		assertEquals("secret", back.getPassword());
		assertEquals("z@example.org", back.getEmail());
		assertEquals("13800000000", back.getMobile());
		assertEquals("男", back.getSex());
		assertEquals("1001", back.getTjr());
		assertEquals("车务段", back.getUnit());
		assertEquals(12, back.getTjNum());

		app().clearUserData();
		assertNull(app().getCurrentUser());
	}

	@Test
	public void objectCacheRoundTripsAndSystemCoreCounterCountsThroughCodec() {
		InfoReadStateList list = new InfoReadStateList();
		InfoReadState state = new InfoReadState();
		state.setKeyID("info-9");
		list.getInfoReadStateList().add(state);
		assertTrue(app().saveObject(list, "InfoReadState"));
		InfoReadStateList back = (InfoReadStateList) app().loadObject("InfoReadState");
		assertEquals("info-9", back.getInfoReadStateList().get(0).getKeyID());

		// Lowered to 3 so the due point arrives within five calls.
		AppContext.verifyInterval = 3;
		try {
			List<Boolean> answers = new ArrayList<Boolean>();
			for (int i = 0; i < 5; i++) {
				answers.add(app().isVerifyDue(false));
			}
			// "0" is stored first, then counted up to 3 through StringCodec, then it stays reached
			assertEquals("[false, false, false, false, true]", answers.toString());
			assertEquals("3", StringCodec.decode(app().loadObject("SystemCore").toString(), ""));
			// The test expects a call with true to report due and the following call with false
			// not to.
			assertTrue(app().isVerifyDue(true));
			assertFalse(app().isVerifyDue(false));
		} finally {
			AppContext.verifyInterval = 300;
		}
	}

	@Test
	public void codecRoundTripsWithAnyKeyAndPassesForeignTextThrough() {
		// Each key in the list, null included, must give the original mixed Chinese and ASCII text
		// back after encode then decode.
		for (String key : new String[] {null, "", "imei-123"}) {
			assertEquals("第1题 A|B", StringCodec.decode(StringCodec.encode("第1题 A|B", key), key));
		}
		// decode passes null through, and per the test name returns text it cannot decode, such as
		// "0", unchanged.
		assertNull(StringCodec.decode(null, null));
		assertEquals("0", StringCodec.decode("0", ""));
	}
}
