/*
 * Robolectric tests of the textbook navigator in its learning and practice modes, the study-task
 * list, the content screen with its study timer, and the textbook update check. Most tests import
 * JC01 through TestSupport.importTextbook and open screens by the intent the main menu would
 * start. They then follow tapped rows through the intents those rows start. Setup sets
 * AppContext.updateChecked, and the tests that need the update check clear it first. The stub
 * server's CatalogPart supplies newer or broken update data.
 */
package net.talrolor.ui;

import static net.talrolor.ui.TestSupport.cats;
import static net.talrolor.ui.TestSupport.contents;
import static net.talrolor.ui.TestSupport.fromMain;
import static net.talrolor.ui.TestSupport.idle;
import static net.talrolor.ui.TestSupport.importTextbook;
import static net.talrolor.ui.TestSupport.startServer;
import static net.talrolor.ui.TestSupport.tap;
import static net.talrolor.ui.TestSupport.text;
import static net.talrolor.ui.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.belsara.AppContext;
import net.belsara.R;
import net.belsara.common.StringCodec;
import net.pelvedex.bean.JiaoCaiContent;
import net.pelvedex.bean.JiaoCaiStudy;
import net.pelvedex.bean.JiaoCaiStudyList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.CatalogPart;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class JiaoCaiNavTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		AppContext.updateChecked = true;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	// Textbook learning lists the downloaded textbook's chapters with question counts; a chapter opens
	// its sections; a leaf opens uiJiaoCaiShow with that content and its study timer running.
	@Test
	public void learnsChapterFromMain() {
		importTextbook("JC01");
		uiJiaoCaiNav nav = open(fromMain("教材学练"));
		// The header line counts all 12 questions of the imported textbook.
		waitFor(() -> nav.catalogItems.size() == 3);
		assertEquals("教材学练", text(nav, R.id.frame_Second_title));
		assertEquals("练习所有的题目(12题)", text(nav, R.id.jiaocaicat_listitem_title));

		// tap returns the intent started by tapping the named row, and open builds a navigator
		// from it.
		uiJiaoCaiNav chapter = open(tap(nav, "第二章 信号"));
		waitFor(() -> chapter.catalogItems.size() == 2);
		// Chapter two holds 7 of the 12 questions.
		assertEquals("练习第二章 信号的题目(7题)", text(chapter, R.id.jiaocaicat_listitem_title));

		Intent leaf = tap(chapter, "第一节 视觉信号");
		assertEquals(uiJiaoCaiShow.class.getName(), leaf.getComponent().getClassName());
		uiJiaoCaiShow show = Robolectric.buildActivity(uiJiaoCaiShow.class, leaf).setup().get();
		waitFor(() -> show.content != null);
		assertEquals("第一节 视觉信号", text(show, R.id.frame_jiaocailearn_show_title));
		assertTrue(shadowOf(show.contentWebView).getLastLoadDataWithBaseURL().data.contains("红色——停车"));
		// The base URL is the textbook's unzipped folder, so relative links in the content resolve
		// there.
		assertTrue(shadowOf(show.contentWebView).getLastLoadDataWithBaseURL().baseUrl.endsWith("/Tljxks/JiaoCai/JC01/"));
		assertNotNull(show.timer);
		show.findViewById(R.id.frame_Second_back).performClick();
		assertTrue(show.isFinishing());
	}

	// The cached task list shows; a task opens its content, whose study time grows in the task list
	// and in this visit's log entry.
	@Test
	public void studyTaskOpensContentAndCountsTime() {
		importTextbook("JC01");
		// A task with 10 of 60 units learnt, pointing at chapter one.
		JiaoCaiStudy task = new JiaoCaiStudy();
		task.setId("T1");
		task.setJiaoCaiID("JC01-C1");
		task.setJiaoCaiPath("铁路技术管理规程/第一章 总则");
		task.setShouldLearnTime("60");
		task.setHadLearnTime("10");
		task.setState("学习中");
		JiaoCaiStudyList tasks = new JiaoCaiStudyList();
		tasks.getJiaoCaiStudylist().add(task);
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		app.saveObject(tasks, "jiaocaistudylist");

		Intent intent = fromMain("我的学习任务");
		uiJiaoCaiStudy study = Robolectric.buildActivity(uiJiaoCaiStudy.class, intent).setup().get();
		waitFor(() -> study.studyList.size() == 1);
		ListView list = (ListView) study.findViewById(R.id.content_list_view);
		assertEquals("铁路技术管理规程/第一章 总则", ((TextView) study.adapter.getView(0, null, list)
				.findViewById(R.id.jiaocai_study_listitem_path)).getText().toString());
		list.performItemClick(null, 0, 0);
		uiJiaoCaiShow show = Robolectric.buildActivity(uiJiaoCaiShow.class, shadowOf(study).getNextStartedActivity())
				.setup().get();
		waitFor(() -> show.content != null);
		assertEquals("第一章 总则", text(show, R.id.frame_jiaocailearn_show_title));

		// Cancelling the Timer stops real ticks, so each run() is one tick. Two ticks take the
		// task from 10 to 12, and this visit's log holds 2, encoded with show.rndId as key.
		show.timer.cancel(); // tick by hand
		show.timerTask.run();
		show.timerTask.run();
		idle();
		JiaoCaiStudy had = ((JiaoCaiStudyList) app.loadObject("jiaocaistudylist")).getJiaoCaiStudylist().get(0);
		assertEquals("12", had.getHadLearnTime());
		JiaoCaiStudy log = ((JiaoCaiStudyList) app.loadObject("jiaocaistudylistlognew")).getJiaoCaiStudylist().get(0);
		assertEquals(show.rndId, log.getRndID());
		assertEquals("2", StringCodec.decode(log.getHadLearnTimeKey(), show.rndId));
		assertTrue(show.timeText.getText().toString().contains("12"));

		// While paused a tick adds nothing, so the task stays at 12.
		show.paused = true;
		show.timerTask.run();
		idle();
		assertEquals("12", ((JiaoCaiStudyList) app.loadObject("jiaocaistudylist")).getJiaoCaiStudylist().get(0).getHadLearnTime());
	}

	// With the server's textbook newer, the confirm appears and the update downloads and imports; with
	// nothing newer, the "already newest" toast.
	@Test
	public void updatesQuestionBankFromServer() {
		importTextbook("JC01");
		CatalogPart catalog = server.part(CatalogPart.class);
		// A server date later than the stored 2014-06-01 makes JC01 due for update.
		catalog.cats.get(0).put("LastUpdateTimeSys", "2015-01-01 08:00:00");
		// A copy of the first content row with a new id, name and order 4 becomes the sixth
		// content after the update.
		Map<String, String> added = new LinkedHashMap<String, String>(catalog.contents.get("JC01").get(0));
		added.put("ID", "JC01-C4");
		added.put("Name", "第四章 调车工作");
		added.put("ListOrder", "4");
		catalog.contents.get("JC01").add(added);

		AppContext.updateChecked = false;
		open(fromMain("教材学练"));
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("铁路技术管理规程"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "更新完成".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2015-01-01 08:00:00", cats("JC01").get(0).getLastUpdateTimeSys());
		List<JiaoCaiContent> contents = contents("JC01");
		assertEquals(6, contents.size());
		assertEquals("第四章 调车工作", StringCodec.decode(contents.get(5).getName(), ""));

		// The stored date now matches the server's, so a fresh check reports the bank as already
		// newest.
		AppContext.updateChecked = false;
		open(fromMain("章节练习"));
		waitFor(() -> "教材题库已是最新".equals(ShadowToast.getTextOfLatestToast()));
	}

	// With no downloaded content the navigator shows its toast and closes.
	@Test
	public void noContentToastsAndCloses() {
		// Nothing was imported, so the navigator toasts and finishes at once.
		uiJiaoCaiNav nav = open(fromMain("章节练习"));
		assertEquals("请先至'下载中心'下载教材题库!", ShadowToast.getTextOfLatestToast());
		assertTrue(nav.isFinishing());
	}

	// Practice mode: the header opens uiPractice over the chapter and its sections, a leaf over itself.
	@Test
	public void practiceModeOpensPracticeWithFolderFilter() {
		importTextbook("JC01");
		uiJiaoCaiNav nav = open(fromMain("章节练习"));
		waitFor(() -> nav.catalogItems.size() == 3);
		assertEquals("章节练习", text(nav, R.id.frame_Second_title));
		nav.findViewById(R.id.jiaocaicat_listitem_top).performClick();
		// At the top level the header's filter is only spaces and restricts no folder.
		assertEquals("   ", shadowOf(nav).getNextStartedActivity().getStringExtra("SqlFilter"));

		uiJiaoCaiNav chapter = open(tap(nav, "第二章 信号"));
		waitFor(() -> chapter.catalogItems.size() == 2);
		chapter.findViewById(R.id.jiaocaicat_listitem_top).performClick();
		// A chapter's filter lists the chapter and both sections in an IN clause, the chapter
		// appearing twice. A leaf gets a single equality.
		assertEquals("    FolderID in ('JC01-C2','JC01-C2-S1','JC01-C2-S2','JC01-C2')",
				shadowOf(chapter).getNextStartedActivity().getStringExtra("SqlFilter"));
		Intent leaf = tap(chapter, "第二节 听觉信号");
		assertEquals(uiPractice.class.getName(), leaf.getComponent().getClassName());
		assertEquals("  FolderID ='JC01-C2-S2'", leaf.getStringExtra("SqlFilter"));
	}

	// Cancelling the update check (its button or Back) marks it cancelled; a broken or missing update zip
	// closes the download dialog.
	@Test
	public void updateCheckCancelAndBrokenZip() {
		importTextbook("JC01");
		uiJiaoCaiNav nav = open(fromMain("教材学练"));
		// checkUpdate shows updateDialog. The negative button sets cancelled, a new check clears
		// it, and cancel(), as Back does, sets it again.
		nav.checkUpdate();
		((AlertDialog) nav.updateDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(nav.cancelled);
		nav.checkUpdate();
		assertTrue(!nav.cancelled);
		nav.updateDialog.cancel();
		idle();
		assertTrue(nav.cancelled);

		// catList is filled once the navigator has loaded, and startDownload needs it.
		waitFor(() -> nav.catList != null);
		server.downloads.put("broken.zip", "not a zip".getBytes());
		// A broken zip closes the dialog and leaves the stored update time unchanged.
		net.belsara.common.TextbookDownloader.getInstance().startDownload(nav, "broken.zip", nav, "", nav.catList);
		Dialog dialog = ShadowDialog.getLatestDialog();
		waitFor(() -> !dialog.isShowing());
		assertEquals("2014-06-01 08:00:00", cats("JC01").get(0).getLastUpdateTimeSys());

		net.belsara.common.TextbookDownloader.getInstance().startDownload(nav, "missing.zip", nav, "", nav.catList);
		Dialog missing = ShadowDialog.getLatestDialog();
		waitFor(() -> !missing.isShowing());
	}

	private static uiJiaoCaiNav open(Intent intent) {
		// Runs posted work after setup so the list load or any toast has happened on return.
		uiJiaoCaiNav nav = Robolectric.buildActivity(uiJiaoCaiNav.class, intent).setup().get();
		idle();
		return nav;
	}
}
