/*
 * Tests the settings-related screens under Robolectric against a local server whose UserPart holds
 * accounts, phone codes and referral numbers and whose AppPart holds the offered version. setUp
 * starts the server, clears the static current user and builds a fresh MainActivity. Most tests
 * start from it or from the side menu, and some build a screen directly. Outcomes are checked on
 * both sides: the server's account fields and the app's current user. Dialog text is read through
 * the latest dialog, and confirm() presses its positive button.
 */
package net.talrolor.ui;

import static net.talrolor.ui.TestSupport.idle;
import static net.talrolor.ui.TestSupport.next;
import static net.talrolor.ui.TestSupport.openFromMain;
import static net.talrolor.ui.TestSupport.startServer;
import static net.talrolor.ui.TestSupport.text;
import static net.talrolor.ui.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import java.io.ByteArrayInputStream;
import java.io.File;

import net.belsara.AppContext;
import net.belsara.MainActivity;
import net.belsara.R;
import net.belsara.common.StringCodec;
import net.pelvedex.bean.Result;
import net.pelvedex.bean.User;
import net.pelvedex.fragment.RightMenuFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AppPart;
import stubs.server.StubServer;
import stubs.server.UserPart;

/** The settings part's jobs, each started from the home screen, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private StubServer server;
	private UserPart users;
	private AppContext app;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		users = server.part(UserPart.class);
		AppContext.currentUser = null;
		app = (AppContext) RuntimeEnvironment.getApplication();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void bindUnitIsSavedShownLockedAndUnbound() {
		uiSettingMore more = openFromMain(main, "设置", uiSettingMore.class);
		click(more, R.id.btnUnitBind);
		uiSettingUnitBind bind = next(more, uiSettingUnitBind.class);
		// An empty unit code is refused on the client, so no account reaches the server.
		click(bind, R.id.setting_unit_bind_startbind);
		assertEquals("单位代码不能为空", message());
		assertTrue(users.users.isEmpty());

		bind.unitCodeEdit.setText("1001");
		bind.usernameEdit.setText("2001");
		bind.passwordEdit.setText("pw");
		click(bind, R.id.setting_unit_bind_startbind);
		// Binding asks for a confirmation first; the success message comes after the server call,
		// hence the wait.
		confirm();
		waitFor(() -> "单位绑定成功!请重新运行程序!".equals(message()));
		assertEquals("北京铁路局", users.users.get("1001:2001").settingsName);
		assertEquals("2001", app.getCurrentUser().getUserName());
		assertEquals("pw", app.getCurrentUser().getPassword());
		confirm();
		// Confirming the success message finishes the bind screen, the settings screen and the
		// home screen.
		assertTrue(bind.isFinishing() && more.isFinishing() && main.isFinishing());

		uiSettingUnitBind again = Robolectric.buildActivity(uiSettingUnitBind.class).setup().get();
		assertEquals("1001", again.unitCodeEdit.getText().toString());
		assertEquals("2001", again.usernameEdit.getText().toString());
		// A screen built again shows the stored binding and locks the user name.
		assertFalse(again.usernameEdit.isEnabled());
		// On a bound user the same button unbinds: after confirmation the current user is null and
		// the name field is cleared and unlocked.
		click(again, R.id.setting_unit_bind_startbind);
		confirm();
		assertNull(app.getCurrentUser());
		assertEquals("", again.usernameEdit.getText().toString());
		assertTrue(again.usernameEdit.isEnabled());
	}

	@Test
	public void checkForUpdatesDownloadsNewerApkElseSaysNewest() {
		uiSettingMore more = openFromMain(main, "设置", uiSettingMore.class);
		click(more, R.id.buttonMoreCheckUpdate);
		waitFor(() -> "发现新版本".equals(title()));
		confirm();
		// The download runs in the background; the install intent, of APK mime type, points at a
		// non-empty downloaded file.
		waitFor(() -> shadowOf(more).peekNextStartedActivity() != null);
		Intent install = shadowOf(more).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(install.getData().getPath()).length() > 0);

		// Lowering the server's versionCode to 1 makes the same check answer with the
		// newest-version message.
		server.part(AppPart.class).versionCode = 1;
		click(more, R.id.buttonMoreCheckUpdate);
		waitFor(() -> "当前已是最新版本".equals(message()));
	}

	@Test
	public void apkDownloadFailureClosesItsDialog() {
		uiSettingMore more = openFromMain(main, "设置", uiSettingMore.class);
		click(more, R.id.buttonMoreCheckUpdate);
		waitFor(() -> "发现新版本".equals(title()));
		// The file is removed after the offer is shown but before confirming, so the download
		// fails. The latest dialog is then the download's own dialog, which must close.
		server.downloads.remove("TljxksApp_2.apk");
		confirm();
		Dialog dialog = ShadowDialog.getLatestDialog();
		waitFor(() -> !dialog.isShowing());
		assertEquals("无法下载安装文件，请检查SD卡是否挂载", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void dailySignInFromTopRightMenuGivesTheRewardOnce() {
		UserPart.Account me = bindUser("2001");
		click(main, R.id.main_top_right);
		uiMainTopRightDialog menu = next(main, uiMainTopRightDialog.class);
		click(menu, R.id.llTodaySign);
		uiSignDialog sign = next(menu, uiSignDialog.class);
		Button get = sign.findViewById(R.id.daylogin_get);
		// The sign-in rows load from the server, so the button is used only once it is visible.
		waitFor(() -> get.getVisibility() == View.VISIBLE);
		assertEquals("每日签到", text(sign, R.id.daylogin_signtitle));
		assertEquals(View.VISIBLE, sign.findViewById(R.id.daylogin_phonerightbtn).getVisibility());
		assertEquals("领取", get.getText().toString());

		get.performClick();
		waitFor(() -> "已领取".equals(get.getText().toString()));
		assertFalse(get.isEnabled());
		assertEquals("我的积分: " + UserPart.DAILY_REWARD, text(sign, R.id.daylogin_tztext));
		// A second claim through the app must not add to the account: its credit stays at one
		// DAILY_REWARD.
		sign.appContext.signIn("Get");
		assertEquals(UserPart.DAILY_REWARD, me.credit);
		click(sign, R.id.daylogin_tjr1rightbtn);
		next(sign, uiShare.class);
	}

	@Test
	public void bindPhoneFromRightMenuNeedsTheSentCode() {
		bindUser("2001");
		RightMenuFragment.bindPhoneMenuItem.performClick();
		uiBindPhone phone = next(main, uiBindPhone.class);
		phone.phoneEdit.setText("13800000000");
		click(phone, R.id.bind_phone_sendcode);
		waitFor(() -> "验证码已发送至 13800000000".equals(message()));
		assertFalse(phone.sendCodeButton.isEnabled());
		// The send button shows a countdown; a label such as "59)" proves it started from a value
		// in the fifties.
		waitFor(() -> phone.sendCodeButton.getText().toString().matches("5[0-9]\\)"));

		String code = users.phoneCodes.get("13800000000");
		// The wrong code is chosen to differ from the sent one whatever that code is.
		phone.codeEdit.setText(code.equals("000000") ? "111111" : "000000");
		click(phone, R.id.bind_phone_submit);
		waitFor(() -> "验证码不正确".equals(message()));
		// A failed check leaves the side menu item usable.
		assertTrue(RightMenuFragment.bindPhoneMenuItem.isEnabled());

		phone.codeEdit.setText(code);
		click(phone, R.id.bind_phone_submit);
		waitFor(() -> "手机绑定成功".equals(title()));
		// Cancelled so the countdown stops ticking after the test.
		phone.countdownTimer.cancel();
		// After binding, the side menu item is disabled and grey, and the phone number is stored
		// on the current user.
		assertFalse(RightMenuFragment.bindPhoneMenuItem.isEnabled());
		assertEquals(Color.GRAY, RightMenuFragment.bindPhoneMenuItem.getCurrentTextColor());
		assertEquals("13800000000", app.getCurrentUser().getMobile());
		confirm();
		assertTrue(phone.isFinishing());
	}

	@Test
	public void referrerFromSignDialogMustBeAKnownNumber() {
		// The referrer is bound first; binding 2001 afterwards makes 2001 the current user.
		UserPart.Account referrer = bindUser("2002");
		bindUser("2001");
		uiSignDialog sign = Robolectric.buildActivity(uiSignDialog.class).setup().get();
		Button tjrButton = sign.findViewById(R.id.daylogin_tjrrightbtn);
		waitFor(() -> tjrButton.getVisibility() == View.VISIBLE);
		tjrButton.performClick();
		uiBindTjr tjr = next(sign, uiBindTjr.class);
		// Opening the referrer screen finishes the sign-in dialog.
		assertTrue(sign.isFinishing());

		tjr.tjrEdit.setText("99999");
		click(tjr, R.id.bind_tjr_submit);
		waitFor(() -> "推荐人号码 99999 不存在".equals(message()));
		// An unknown number leaves the account's referrer empty.
		assertEquals("", users.users.get("1001:2001").tjr);

		tjr.tjrEdit.setText(String.valueOf(referrer.tjNum));
		click(tjr, R.id.bind_tjr_submit);
		waitFor(() -> "提交推荐人成功".equals(message()));
		assertEquals(String.valueOf(referrer.tjNum), app.getCurrentUser().getTjr());
		// A valid referral stores the number on the current user and credits the referrer with
		// REFERRAL_REWARD.
		assertEquals(UserPart.REFERRAL_REWARD, referrer.credit);
	}

	@Test
	public void profileWithNewNicknameAndPortraitIsShownOnReopening() {
		UserPart.Account me = bindUser("2001");
		uiUserInfo info = openFromMain(main, "我的资料", uiUserInfo.class);
		assertEquals("北京铁路局", info.unitText.getText().toString());
		info.headImage.performClick();
		assertEquals(View.VISIBLE, info.expandPanel.getVisibility());
		info.nicknameText.setText("小李");
		((GridView) info.expandPanel).performItemClick(null, 3, 3);
		waitFor(() -> !info.progressDialog.isShowing());
		assertEquals("小李", me.fullName);
		assertEquals("headportrait3", me.headerUrl);

		uiUserInfo again = openFromMain(main, "我的资料", uiUserInfo.class);
		// The reopened screen fills its fields after loading, hence the idle before reading them.
		idle();
		assertEquals("小李", again.nicknameText.getText().toString());
		assertEquals("headportrait3", again.headerUrl);
		assertEquals(R.drawable.headportrait3, shadowOf(again.headImage.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void resetSystemDeletesTheAppFolder() throws Exception {
		// A file two folders down proves the reset removes the whole Tljxks folder, not only its
		// files.
		File db = new File(Environment.getExternalStorageDirectory(), "Tljxks/Db/qn.db");
		db.getParentFile().mkdirs();
		assertTrue(db.createNewFile());
		uiSettingMore more = openFromMain(main, "设置", uiSettingMore.class);
		click(more, R.id.btnResetSystem);
		confirm();
		assertFalse(new File(Environment.getExternalStorageDirectory(), "Tljxks").exists());
	}

	@Test
	public void exitClosesTheApp() {
		uiSettingMore more = openFromMain(main, "设置", uiSettingMore.class);
		click(more, R.id.btnMoreExit);
		confirm();
		assertTrue(more.isFinishing() && main.isFinishing());
	}

	@Test
	public void aboutCopyrightSystemConfigAndTestScreensOpenAndClose() {
		uiSettingMore more = openFromMain(main, "设置", uiSettingMore.class);
		int[] buttons = {R.id.btnAboutUs, R.id.btnAllRight, R.id.btnSystemConfig};
		Class<?>[] screens = {uiAboutUs.class, uiAllRight.class, uiSystemConfig.class};
		String[] titles = {"关于我们", "版权说明", "系统定制"};
		for (int i = 0; i < buttons.length; i++) {
			click(more, buttons[i]);
			// Each button must open its own screen with its title, and that screen's back button
			// must finish it.
			Activity screen = next(more, screens[i].asSubclass(Activity.class));
			assertEquals(titles[i], text(screen, R.id.frame_Second_title));
			click(screen, R.id.frame_Second_back);
			assertTrue(screen.isFinishing());
		}
		uiTest test = openFromMain(main, "侧滑菜单", uiTest.class);
		test.onBackPressed();
		assertTrue(test.isFinishing());
	}

	@Test
	public void shareSendsTheTextWithMyReferralNumber() {
		UserPart.Account me = bindUser("2001");
		uiShare share = openFromMain(main, "分享", uiShare.class);
		click(share, R.id.frame_share_begin);
		// The started intent is a chooser; the ACTION_SEND intent is its EXTRA_INTENT, and its
		// text ends with the user's referral number.
		Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("我的推荐号是 " + me.tjNum));
	}

	@Test
	public void topRightMenuOpensUnitBindAndFeedback() {
		click(main, R.id.main_top_right);
		uiMainTopRightDialog menu = next(main, uiMainTopRightDialog.class);
		click(menu, R.id.llTodaySignDwbd);
		next(menu, uiSettingUnitBind.class);
		click(menu, R.id.llTodaySignYjfk);
		// Feedback opens an ACTION_VIEW intent rather than a screen of the app.
		assertEquals(Intent.ACTION_VIEW, shadowOf(menu).getNextStartedActivity().getAction());
	}

	@Test
	public void unknownUnitCodeIsRefusedWithTheServerMessage() {
		uiSettingUnitBind bind = Robolectric.buildActivity(uiSettingUnitBind.class).setup().get();
		bind.unitCodeEdit.setText("9999");
		bind.usernameEdit.setText("2001");
		click(bind, R.id.setting_unit_bind_startbind);
		confirm();
		// The refusal carries the server's message text and leaves no current user.
		waitFor(() -> "单位绑定失败".equals(title()));
		assertEquals("单位代码 9999 不存在", message());
		assertNull(app.getCurrentUser());
	}

	@Test
	public void neverRemindHidesTheReferrerRow() {
		UserPart.Account me = bindUser("2001");
		uiBindTjr tjr = Robolectric.buildActivity(uiBindTjr.class).setup().get();
		click(tjr, R.id.bind_tjr_noremind);
		confirm();
		waitFor(() -> "已设定不再提醒提交推荐人".equals(title()));
		// "Never remind" stores the referrer as "0000" on the server.
		assertEquals("0000", me.tjr);
		confirm();
		assertTrue(tjr.isFinishing());
		// The sign-in reply is split on "$"; its third row must now end with the flag "N".
		assertTrue(app.signIn("").split("\\$")[2].endsWith("|N"));
	}

	@Test
	public void signDialogWithoutABoundUserSaysLoadingFailed() {
		Robolectric.buildActivity(uiSignDialog.class).setup();
		// With no bound user the sign-in load fails and shows only a toast.
		waitFor(() -> "加载数据失败,检查网络并重试".equals(ShadowToast.getTextOfLatestToast()));
	}

	// A sign-in row whose last cell (the row flag) is empty is hidden.
	@Test
	public void signRowWithEmptyFlagIsHidden() {
		uiSignDialog sign = Robolectric.buildActivity(uiSignDialog.class).setup().get();
		String row = "每日签到|每天领取|今日未领取|N|签到|";
		// Message 0 carries four "$"-separated rows of "|"-separated cells, then the credit text,
		// then the button text. Each row here ends in an empty cell, and the last field sets the
		// button label.
		sign.handler.handleMessage(Message.obtain(null, 0, row + "$" + row + "$" + row + "$" + row + "$积分$领取"));
		assertEquals(View.GONE, sign.findViewById(R.id.daylogin_sign).getVisibility());
		assertEquals("领取", ((Button) sign.findViewById(R.id.daylogin_get)).getText().toString());
	}

	// --- helpers

	/** Binds a user of unit 1001 through the app's bind call and logs it in, as BindResultHandler does. */
	private UserPart.Account bindUser(String userName) {
		try {
			// The bind reply's message is parsed into a User; the password is set on it before
			// login.
			User user = User.parse(new ByteArrayInputStream(register(userName, "pw").getResultMessage().getBytes("UTF-8")));
			user.setPassword("pw");
			app.login(user, true);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		// Returns the server's live account so a test can check credit and referral fields after
		// the app acts.
		return users.users.get("1001:" + userName);
	}

	private Result register(String userName, String password) {
		// Form fields are "Key:value" pairs joined by "|", with mobile and referrer left empty,
		// encoded by StringCodec before the bind call.
		String form = "UnitCode:1001|UserName:" + userName + "|PassWord:" + password + "|Mobile:|Tjr:";
		return app.bindUser(StringCodec.encode(form, "YOUR_ENCRYPTION_KEY"), "device");
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	private static AlertDialog latest() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Returns null when the latest dialog is not an AlertDialog, such as a progress dialog.
		return dialog instanceof AlertDialog ? (AlertDialog) dialog : null;
	}

	private static String message() {
		AlertDialog dialog = latest();
		// Null when there is no alert dialog or it has no message, so waitFor conditions can
		// compare without throwing.
		return dialog == null || shadowOf(dialog).getMessage() == null ? null : shadowOf(dialog).getMessage().toString();
	}

	private static String title() {
		AlertDialog dialog = latest();
		return dialog == null || shadowOf(dialog).getTitle() == null ? null : shadowOf(dialog).getTitle().toString();
	}

	private static void confirm() {
		// Must be called only while an AlertDialog is the latest dialog; idle() then runs what its
		// button posted.
		latest().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}
}
