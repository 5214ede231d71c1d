/*
 * Robolectric tests of the info list screens (plans and notices, other material, the inbox) and of
 * the uiInfoShow detail screen they open. Local infos are written straight into the My_Info table
 * through InfoDao, while inbox messages are queued on the stub server's InfoPart. Each screen is
 * opened from the main menu through TestSupport. It is then checked through its public fields, its
 * toasts and Robolectric shadows.
 */
package net.talrolor.ui;

import static net.talrolor.ui.TestSupport.next;
import static net.talrolor.ui.TestSupport.openFromMain;
import static net.talrolor.ui.TestSupport.startServer;
import static net.talrolor.ui.TestSupport.text;
import static net.talrolor.ui.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import net.belsara.AppContext;
import net.belsara.R;
import net.belsara.common.StringCodec;
import net.pelvedex.bean.InfoDao;
import net.pelvedex.bean.JiaoCaiStudy;
import net.pelvedex.bean.JiaoCaiStudyList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.InfoPart;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class InfoRecordTest {

	private StubServer server;
	private AppContext app;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		// Each test starts with no current user set on AppContext.
		AppContext.currentUser = null;
		app = (AppContext) RuntimeEnvironment.getApplication();
		// Runs before every test so the row counts asserted below depend only on the rows that
		// test inserts.
		new InfoDao(app).delete("My_Info", null, null);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	// Plans/notices list their stored infos, page past 20, pull to refresh; a row opens uiInfoShow.
	@Test
	public void plansPageRefreshAndOpen() {
		List<ContentValues> rows = new ArrayList<ContentValues>();
		// The 21 rows alternate type by parity: even i are notices and odd i are plans. Both types
		// belong to the plans screen, while the extra R1 reference row must stay out of it.
		for (int i = 1; i <= 21; i++)
			rows.add(info("P" + i, i % 2 == 0 ? "通知" : "计划", "计划" + i, "<p>正文" + i + "</p>"));
		rows.add(info("R1", "参考资料", "资料一", "<p>资料</p>"));
		new InfoDao(app).insertbat("My_Info", rows);

		uiInfoRecord plans = openFromMain("计划通知", uiInfoRecord.class);
		// The first page holds 20 rows, one short of the 21 inserted, so the footer still offers
		// more.
		waitFor(() -> plans.infos.size() == 20);
		assertEquals("计划通知", text(plans, R.id.frame_Second_title));
		assertEquals("更多", plans.footerMore.getText().toString());

		// Measures and lays out the window at 480x5000 so list rows exist before the scroll event
		// asks for the next page.
		layout(plans);
		// Delivering SCROLL_STATE_IDLE to the list's scroll listener triggers loading of the
		// second page. That page holds the single remaining row, after which the footer reports
		// everything loaded.
		shadowOf(plans.listView).getOnScrollListener().onScrollStateChanged(plans.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> plans.infos.size() == 21);
		assertEquals("已加载全部", plans.footerMore.getText().toString());

		// The toast count is taken before pulling because the refresh reports by toast, and the
		// wait needs a change from this number.
		int toasts = ShadowToast.shownToastCount();
		pull(plans.listView);
		waitFor(() -> ShadowToast.shownToastCount() > toasts);
		// Adapter position 0 is the pull header, and its third child holds the last-refresh time
		// text.
		android.view.ViewGroup header = (android.view.ViewGroup) plans.listView.getAdapter().getView(0, null, plans.listView);
		assertTrue(((TextView) header.getChildAt(2)).getText().toString().startsWith("最近更新："));

		// Position 1 is the first data row after the header, here the row with subject 计划1.
		uiInfoShow show = tapRow(plans, plans.listView, 1);
		assertEquals("计划1", show.titleView.getText().toString());
		assertEquals("计划通知", text(show, R.id.frame_Second_title));
		assertEquals("<p>正文1</p>", shadowOf((android.webkit.WebView) show.findViewById(R.id.frame_jiaocailearn_show_content)).getLastLoadDataWithBaseURL().data);

		uiInfoRecord other = openFromMain("其他资料", uiInfoRecord.class);
		waitFor(() -> other.infos.size() == 1);
		assertEquals("资料一", other.infos.get(0).getSubject());
		// R2 is inserted after the screen has loaded, so the next pull finds exactly one new row.
		// The result comes as a toast with a custom view, read through its TextView.
		new InfoDao(app).insertbat("My_Info", java.util.Collections.singletonList(info("R2", "参考资料", "资料二", "x")));
		int shown = ShadowToast.shownToastCount();
		pull(other.listView);
		waitFor(() -> ShadowToast.shownToastCount() > shown);
		assertEquals("有1条新数据", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
	}

	// The inbox lists the user's UserInbox messages from the server and opens one.
	@Test
	public void inboxListsServerMessagesAndOpensOne() {
		InfoPart part = server.part(InfoPart.class);
		// Three messages are queued. The second carries a non-null first argument and is left out
		// of this user's list, so two are shown, with the last one sent at the top.
		part.sendInbox(null, "欢迎使用", "<p>欢迎</p>");
		part.sendInbox("1001:other", "给别人的", "x");
		part.sendInbox(null, "系统升级", "<b>今晚升级</b>");

		uiSystemInfoRecord inbox = openFromMain("收件箱", uiSystemInfoRecord.class);
		waitFor(() -> inbox.infos.size() == 2);
		assertEquals("收件箱", text(inbox, R.id.frame_Second_title));
		assertEquals("系统升级", inbox.infos.get(0).getSubject());
		assertEquals("已加载全部", inbox.footerText.getText().toString());

		uiInfoShow show = tapRow(inbox, inbox.listView, 1);
		assertEquals("系统消息", text(show, R.id.frame_Second_title));
		assertEquals("<b>今晚升级</b>", shadowOf((android.webkit.WebView) show.findViewById(R.id.frame_jiaocailearn_show_content)).getLastLoadDataWithBaseURL().data);
	}

	// With the server down the inbox gives the network toast and shows no rows.
	@Test
	public void serverDownGivesInboxNetworkToast() {
		// Stopping the server before the screen opens makes the inbox request fail.
		server.stop();
		uiSystemInfoRecord inbox = openFromMain("收件箱", uiSystemInfoRecord.class);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("数据读取失败", ShadowToast.getTextOfLatestToast());
		assertEquals("暂无数据", inbox.footerText.getText().toString());
	}

	// Other info counts study time; when the anti-cheat check is due a code is asked, and a wrong one closes.
	@Test
	public void otherInfoStudyTimerAsksCodeAndWrongCodeCloses() {
		new InfoDao(app).insertbat("My_Info", java.util.Collections.singletonList(info("R1", "规章办法", "规章一", "<p>条文</p>")));
		uiInfoRecord other = openFromMain("其他资料", uiInfoRecord.class);
		waitFor(() -> other.infos.size() == 1);
		uiInfoShow show = tapRow(other, other.listView, 1);
		waitFor(() -> show.txtStudy.getText().length() > 0);
		// Opening the detail screen adds a study log entry under jiaocaistudylistlognew, typed
		// OtherPhone and with the subject as its path.
		JiaoCaiStudy log = ((JiaoCaiStudyList) app.loadObject("jiaocaistudylistlognew")).getJiaoCaiStudylist().get(0);
		assertEquals("OtherPhone", log.getTypeCode());
		assertEquals("规章一", log.getJiaoCaiPath());

		// Saving AppContext.verifyInterval, encoded, under SystemCore is what this test uses to
		// make the anti-cheat check due. The code dialog is then awaited.
		app.saveObject(StringCodec.encode(String.valueOf(AppContext.verifyInterval), ""), "SystemCore");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("防作弊验证码输入", shadowOf(dialog).getTitle().toString());
		((EditText) dialog.findViewById(958674)).setText("0");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(show::isFinishing);
	}

	// Closing an other-info screen stops its study timer.
	@Test
	public void otherInfoStudyTimerStopsWithItsScreen() {
		new InfoDao(app).insertbat("My_Info", java.util.Collections.singletonList(info("R1", "规章办法", "规章一", "<p>条文</p>")));
		uiInfoRecord other = openFromMain("其他资料", uiInfoRecord.class);
		waitFor(() -> other.infos.size() == 1);
		other.listView.performItemClick(other.listView.getAdapter().getView(1, null, other.listView), 1, 1);
		ActivityController<uiInfoShow> show = Robolectric.buildActivity(uiInfoShow.class, shadowOf(other).getNextStartedActivity()).setup();
		// After pause, stop and destroy, the screen's study Timer must be cancelled.
		// java.util.Timer.schedule throws IllegalStateException on a cancelled timer, which is
		// what the assertion relies on.
		show.pause().stop().destroy();
		assertThrows(IllegalStateException.class, () -> show.get().mStudyTimer.schedule(new TimerTask() {
			public void run() {
			}
		}, 1000));
	}

	/**
	 * Builds one My_Info row. The body is stored through StringCodec.encode, the same way the
	 * screens read it, and every row gets the same update time.
	 */
	static ContentValues info(String id, String type, String subject, String body) {
		ContentValues v = new ContentValues();
		v.put("InfoID", id);
		v.put("TypeCode", type);
		v.put("Subject", subject);
		v.put("Body", StringCodec.encode(body, ""));
		v.put("LastUpdateTimeSys", "2014-06-01 08:00:00");
		return v;
	}

	/** Taps the list row at position (0 is the pull header) and opens the uiInfoShow it starts. */
	private static uiInfoShow tapRow(Activity screen, ListView list, int position) {
		// The adapter builds a fresh row view, and the position is passed as both position and id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return next(screen, uiInfoShow.class);
	}

	/** Pulls the list's header down well past its height and lets go. */
	private static void pull(ListView list) {
		// All three events share one timestamp. Moving to y=1000 drags far past the header's
		// height, so the release triggers a refresh.
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 1000, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 1000, 0));
	}

	private static void layout(Activity a) {
		// Forces a real measure and layout pass, which the test window does not do by itself, so
		// the ListView has child rows.
		android.view.View decor = a.getWindow().getDecorView();
		decor.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
				android.view.View.MeasureSpec.makeMeasureSpec(5000, android.view.View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 5000);
	}
}
