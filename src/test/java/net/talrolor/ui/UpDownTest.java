package net.talrolor.ui;

import static net.talrolor.ui.TestSupport.openFromMain;
import static net.talrolor.ui.TestSupport.startServer;
import static net.talrolor.ui.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.Button;

import java.io.File;
import java.util.Collections;

import net.belsara.AppContext;
import net.belsara.R;
import net.belsara.common.StringCodec;
import net.pelvedex.bean.Info;
import net.pelvedex.bean.InfoDao;
import net.pelvedex.bean.JiaoCaiCatDao;
import net.pelvedex.bean.JiaoCaiStudy;
import net.pelvedex.bean.JiaoCaiStudyList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.server.InfoPart;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpDownTest {

	private StubServer server;
	private AppContext app;
	/**
	 * The server's info part: tests publish infos and tasks through it and read back the study
	 * logs the app uploaded from studyLogs.
	 */
	private InfoPart infos;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		infos = server.part(InfoPart.class);
		// currentUser is static, so a user set by an earlier test in the same JVM would otherwise
		// carry over.
		AppContext.currentUser = null;
		app = (AppContext) RuntimeEnvironment.getApplication();
		// Emptied so that the My_Info counts asserted below (2 and 0) count only what this test's
		// sync stored.
		new InfoDao(app).delete("My_Info", null, null);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	// Textbooks checked, new infos stored, study log uploaded and the task list cached; each row ends
	// "更新完成" and the dialog closes. A second run finds nothing newer.
	@Test
	public void syncRunsItsThreeSteps() {
		wifi();
		downloadedTextbook();
		// Kept for its id, which names the Info<id>.xml file checked after the sync.
		InfoPart.Info plan = infos.publish("计划", "六月学习计划", "<p>每天一章</p>");
		infos.publish("参考资料", "接触网资料", "<p>资料</p>");
		// The task's id becomes the study record's id below; its name is what the cached task list
		// later shows as JiaoCaiPath.
		InfoPart.Task task = infos.addTask("JC01", "铁路技术管理规程", 600);
		JiaoCaiStudy study = new JiaoCaiStudy();
		study.setId(task.id);
		study.setRndID("rnd-1");
		// The key stored beside RndID is that id encoded with StringCodec.
		study.setRndIDKey(StringCodec.encode("rnd-1", ""));
		study.setHadLearnTime("90");
		study.setTypeCode("");
		JiaoCaiStudyList log = new JiaoCaiStudyList();
		log.getJiaoCaiStudylist().add(study);
		// Stored under "jiaocaistudylistlognew", which the screen counts as pending upload; after
		// the sync this key must be gone.
		app.saveObject(log, "jiaocaistudylistlognew");

		uiUpDown down = openFromMain("数据同步", uiUpDown.class);
		// Row 2 is the upload row; before any sync it counts the one saved log record.
		assertEquals("1条待上 传", down.upDownList.get(2).getUpdateNums());
		((Button) down.findViewById(R.id.updowndoupdate)).performClick();
		// waitFor idles the looper every 50 ms for up to 200 rounds (about 10 s) before it
		// asserts.
		waitFor(() -> !down.progressDialog.isShowing());

		for (int i = 0; i < 3; i++)
			assertEquals("更新完成", down.upDownList.get(i).getUpdateNums());
		// Two infos were published, so two rows are stored.
		assertEquals(2, new InfoDao(app).queryList(Info.class, "My_Info", null, null, null, null, null, null).size());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Tljxks/Info/Info" + plan.id + ".xml").exists());
		// HadLearnTime "90" reaches the server as 90 seconds, together with the record's RndID.
		assertEquals(90, infos.studyLogs.get(0).seconds);
		assertEquals("rnd-1", infos.studyLogs.get(0).rndId);
		JiaoCaiStudy cached = ((JiaoCaiStudyList) app.loadObject("jiaocaistudylist")).getJiaoCaiStudylist().get(0);
		assertEquals("90", cached.getHadLearnTime());
		assertEquals("铁路技术管理规程", cached.getJiaoCaiPath());
		assertNull(app.loadObject("jiaocaistudylistlognew"));

		((Button) down.findViewById(R.id.updowndoupdate)).performClick();
		// Second run: the info row still ends "更新完成" and My_Info still holds 2 rows, so the infos
		// already stored are not added again.
		waitFor(() -> !down.progressDialog.isShowing());
		assertEquals("更新完成", down.upDownList.get(1).getUpdateNums());
		assertEquals(2, new InfoDao(app).queryList(Info.class, "My_Info", null, null, null, null, null, null).size());
	}

	// A synced info opens in uiInfoShow from the Info<id>.xml file the sync wrote, not from the list's copy.
	@Test
	public void syncedInfoOpensFromItsFile() {
		wifi();
		infos.publish("通知", "停电通知", "<p>周六停电</p>");
		uiUpDown down = openFromMain("数据同步", uiUpDown.class);
		((Button) down.findViewById(R.id.updowndoupdate)).performClick();
		waitFor(() -> !down.progressDialog.isShowing());
		uiInfoRecord plans = openFromMain("计划通知", uiInfoRecord.class);
		waitFor(() -> plans.infos.size() == 1);
		Info info = plans.infos.get(0);
		// Clearing the list's copy means the body shown below can only come from the file the sync
		// wrote.
		info.setBody("");
		plans.listView.performItemClick(plans.listView.getAdapter().getView(1, null, plans.listView), 1, 1);
		uiInfoShow show = org.robolectric.Robolectric.buildActivity(uiInfoShow.class, shadowOf(plans).getNextStartedActivity()).setup().get();
		// The text loaded into the WebView is the published body.
		assertEquals("<p>周六停电</p>", shadowOf((android.webkit.WebView) show.findViewById(R.id.frame_jiaocailearn_show_content)).getLastLoadDataWithBaseURL().data);
	}

	// Cancel stops the run: off WiFi the textbook step asks first; cancelling the progress dialog ends the
	// chain, so skipping that step runs nothing further.
	@Test
	public void cancelStopsTheSync() {
		// No wifi() here, so the textbook step shows its traffic question before running.
		infos.publish("计划", "六月学习计划", "<p>每天一章</p>");
		uiUpDown down = openFromMain("数据同步", uiUpDown.class);
		((Button) down.findViewById(R.id.updowndoupdate)).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(ask).getMessage().toString().contains("更新【教材】很费流量"));
		((AlertDialog) down.progressDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitFor(() -> !down.progressDialog.isShowing());
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitFor(() -> !ask.isShowing());
		// step is left at 2, the info row still reads "未检测" and no info was stored, so nothing
		// after the skipped step ran.
		assertEquals(2, down.step);
		assertEquals("未检测", down.upDownList.get(1).getUpdateNums());
		assertEquals(0, new InfoDao(app).queryList(Info.class, "My_Info", null, null, null, null, null, null).size());
	}

	// A textbook check that fails on the network closes the progress dialog.
	@Test
	public void failedTextbookCheckClosesTheDialog() {
		wifi();
		downloadedTextbook();
		// Stopped before the screen opens, so the textbook check's request fails; the test expects
		// the dialog to close anyway and row 0 to stay "未检测".
		server.stop();
		uiUpDown down = openFromMain("数据同步", uiUpDown.class);
		((Button) down.findViewById(R.id.updowndoupdate)).performClick();
		waitFor(() -> !down.progressDialog.isShowing());
		assertEquals("未检测", down.upDownList.get(0).getUpdateNums());
	}

	/**
	 * Writes a JC01 row with IsDownLoad=1 straight into My_JiaoCai_Cat, skipping the real import
	 * that TestSupport.importTextbook runs, so the textbook step has a downloaded textbook to
	 * check.
	 */
	private void downloadedTextbook() {
		ContentValues cat = new ContentValues();
		cat.put("ID", "JC01");
		// The same root id that CatalogPart.ROOT holds.
		cat.put("ParentID", "00000000-0000-0000-0000-000000000000");
		cat.put("IsDownLoad", 1);
		cat.put("LastUpdateTimeSys", "2014-01-01 00:00:00");
		new JiaoCaiCatDao(app).insertbat("My_JiaoCai_Cat", Collections.singletonList(cat));
	}

	/**
	 * Makes the active network a connected WiFi network, so the textbook step runs without the
	 * traffic question that cancelStopsTheSync expects.
	 */
	private void wifi() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}
}
