/*
 * Runs the chapter practice screen (uiPractice) under Robolectric against a local server that
 * setUp starts for each test. Each test imports textbook JC01, walks the chapter navigator to a
 * practice intent, builds the activity from that intent and then taps, swipes or presses keys.
 * Results are read from three places: the page views, which scrollLayout holds under the ids
 * baseViewId + index; the My_Question rows, read through QuestionDao; and the study log saved as
 * "jiaocaistudylistlognew". open() must run before any helper that touches practice. tearDown
 * cancels the practice timer before it stops the server.
 */
package net.talrolor.ui;

import static net.talrolor.ui.TestSupport.idle;
import static net.talrolor.ui.TestSupport.importTextbook;
import static net.talrolor.ui.TestSupport.openFromMain;
import static net.talrolor.ui.TestSupport.startScreen;
import static net.talrolor.ui.TestSupport.startServer;
import static net.talrolor.ui.TestSupport.tap;
import static net.talrolor.ui.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.time.Duration;

import net.belsara.AppContext;
import net.belsara.R;
import net.belsara.common.StringCodec;
import net.pelvedex.bean.JiaoCaiStudy;
import net.pelvedex.bean.JiaoCaiStudyList;
import net.pelvedex.bean.Question;
import net.pelvedex.bean.QuestionDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/**
 * Chapter practice over the imported textbook JC01. Its section "第一节 视觉信号" holds, in order: Q03 single
 * (绿色/黄色/红色/白色, answer C), Q04 single (answer B), Q05 multi (红色/黄色/绿色/蓝色, answer ABC) and Q06
 * true/false (answer Y).
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

	private StubServer server;
	/**
	 * Kept beside the activity so a test can drive later lifecycle steps such as pause() and
	 * resume().
	 */
	private ActivityController<uiPractice> controller;
	/**
	 * Set only by open(), so it stays null in a test that fails before a screen is built.
	 */
	private uiPractice practice;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		// A static flag on AppContext, set before any screen is created in the test.
		AppContext.updateChecked = true;
	}

	@After
	public void tearDown() {
		// The null checks cover a test that failed before open() or before the timer was created.
		if (practice != null && practice.timer != null)
			practice.timer.cancel();
		server.stop();
	}

	// Question 1 of N with its options; a wrong single choice is marked red, the right one and the
	// explanation shown and ErrorNum counted; the right one counts RightNum and moves on.
	@Test
	public void practisesChapterFromNavigator() {
		// The leaf holds four questions, so the counter starts at "1/4".
		open(sectionLeaf());
		assertEquals("1/4", text(R.id.frame_practice_questionnums));
		View page = page(0);
		assertTrue(((TextView) page.findViewById(R.id.question_item_content)).getText().toString()
				.contains("视觉信号中要求停车的颜色是"));
		RadioGroup options = (RadioGroup) page.findViewWithTag("groupSelect");
		assertEquals(4, options.getChildCount());
		assertEquals("C红色", ((RadioButton) options.getChildAt(2)).getText().toString());

		// Child 0 is option A, which is wrong for an answer of C. The test expects A to get the
		// rb_false button, C to get rb_true, the explanation to show and ErrorNum to rise to 1,
		// while the counter stays on question 1.
		options.getChildAt(0).performClick();
		assertEquals(R.drawable.rb_false, resId(((RadioButton) options.getChildAt(0)).getButtonDrawable()));
		assertEquals(R.drawable.rb_true, resId(((RadioButton) options.getChildAt(2)).getButtonDrawable()));
		assertEquals(View.VISIBLE, page.findViewById(R.id.explain_detail).getVisibility());
		assertEquals("红色——停车。", ((TextView) page.findViewById(R.id.explain_content)).getText().toString());
		assertEquals(1, question("JC01-Q03").getErrorNum());
		assertEquals("1/4", text(R.id.frame_practice_questionnums));

		// Picking C now counts a right answer. The move to the next page is only expected after
		// the main looper's clock has advanced 300 ms, so it is not immediate.
		options.getChildAt(2).performClick();
		assertEquals(1, question("JC01-Q03").getRightNum());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals("2/4", text(R.id.frame_practice_questionnums));
		assertTrue(((TextView) page(1).findViewById(R.id.question_item_content)).getText().toString()
				.contains("黄色信号表示"));
	}

	// A multiple-choice question is judged by its finished button, a true/false one by its radios.
	@Test
	public void judgesMultipleChoiceAndTrueFalse() {
		open(sectionLeaf());
		// Two taps on next go from index 0 to index 2, which is Q05, the multiple-choice question.
		click(R.id.frame_practice_next);
		click(R.id.frame_practice_next);
		assertEquals("3/4", text(R.id.frame_practice_questionnums));
		View page = page(2);
		// Multiple-choice options are CheckBoxes in a LinearLayout tagged "gxxitem" rather than a
		// RadioGroup, and they are judged only when the finished button is pressed.
		LinearLayout boxes = (LinearLayout) page.findViewWithTag("gxxitem");
		assertEquals(4, boxes.getChildCount());
		Button finished = (Button) page.findViewById(R.id.question_finished_btn);
		assertEquals(View.VISIBLE, finished.getVisibility());

		// Checking A and B gives "AB" against the answer "ABC". The first press of finished counts
		// an error and turns the missed option C's text green, rgb(3, 103, 26).
		boxes.getChildAt(0).performClick();
		boxes.getChildAt(1).performClick();
		finished.performClick();
		assertEquals(1, question("JC01-Q05").getErrorNum());
		assertEquals(Color.rgb(3, 103, 26), ((CheckBox) boxes.getChildAt(2)).getCurrentTextColor());
		assertEquals(View.VISIBLE, page.findViewById(R.id.explain_detail).getVisibility());
		assertEquals("3/4", text(R.id.frame_practice_questionnums));
		// Adding C makes the selection ABC, so the second press of finished counts it right and
		// the page advances after the same 300 ms.
		boxes.getChildAt(2).performClick();
		finished.performClick();
		assertEquals(1, question("JC01-Q05").getRightNum());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals("4/4", text(R.id.frame_practice_questionnums));

		// The true/false question has two radios. Child 0 must be the "Y" answer, since picking
		// child 1 is wrong and child 0 then gets rb_true.
		RadioGroup judge = (RadioGroup) page(3).findViewWithTag("groupSelect");
		assertEquals(2, judge.getChildCount());
		judge.getChildAt(1).performClick();
		assertEquals(1, question("JC01-Q06").getErrorNum());
		assertEquals(R.drawable.rb_false, resId(((RadioButton) judge.getChildAt(1)).getButtonDrawable()));
		assertEquals(R.drawable.rb_true, resId(((RadioButton) judge.getChildAt(0)).getButtonDrawable()));
		judge.getChildAt(0).performClick();
		assertEquals(1, question("JC01-Q06").getRightNum());
	}

	// Previous/next and the number jump move; the favourite button sets and clears IsFav; study time
	// adds up in "jiaocaistudylistlognew".
	@Test
	public void movesFavoursAndCountsStudyTime() {
		open(sectionLeaf());
		click(R.id.frame_practice_next);
		assertEquals("2/4", text(R.id.frame_practice_questionnums));
		click(R.id.frame_practice_previous);
		assertEquals("1/4", text(R.id.frame_practice_questionnums));

		// Tapping the counter opens a jump dialog whose seek bar is zero-based: progress 3 is
		// question 4, so the title reads "跳转到第4/4题".
		click(R.id.frame_practice_questionnums);
		practice.seekBar.setProgress(3);
		assertEquals("跳转到第4/4题", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("4/4", text(R.id.frame_practice_questionnums));
		assertTrue(((TextView) page(3).findViewById(R.id.question_item_content)).getText().toString()
				.contains("绿色信号表示"));

		// The same button toggles the favourite flag. The first tap stores "Y" and turns its text
		// blue, rgb(0, 80, 188); the second stores "N" and turns it back to white.
		click(R.id.btn_noanswer);
		assertEquals("Y", question("JC01-Q06").getIsFav());
		assertEquals(Color.rgb(0, 80, 188), practice.noAnswerButton.getCurrentTextColor());
		click(R.id.btn_noanswer);
		assertEquals("N", question("JC01-Q06").getIsFav());
		assertEquals(Color.WHITE, practice.noAnswerButton.getCurrentTextColor());

		// A non-empty time label shows the timer has ticked at least once. The first logged entry
		// must carry this screen's rndId, the type "QuestionPhone" and at least one unit of learn
		// time.
		waitFor(() -> practice.timeText.getText().length() > 0);
		JiaoCaiStudy log = ((JiaoCaiStudyList) practice.appContext.loadObject("jiaocaistudylistlognew"))
				.getJiaoCaiStudylist().get(0);
		assertEquals(practice.rndId, log.getRndID());
		assertEquals("QuestionPhone", log.getTypeCode());
		assertTrue(Integer.parseInt(log.getHadLearnTime()) >= 1);
	}

	// Back (button or key) asks "quit practice?"; no stays, yes closes. Other keys go on to the system.
	@Test
	public void backAsksBeforeClosing() {
		open(sectionLeaf());
		// Returning false for a non-back key leaves the key to the system.
		assertFalse(practice.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		practice.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定要退出练习吗?", String.valueOf(shadowOf(dialog).getMessage()));
		// The negative button only closes the dialog and leaves the activity running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(practice.isFinishing());

		click(R.id.frame_back);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定要退出练习吗?", String.valueOf(shadowOf(dialog).getMessage()));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Finishing is expected only after idle(), so the close goes through the main looper.
		idle();
		assertTrue(practice.isFinishing());
	}

	// The navigator's header of all textbooks passes a blank filter: every question is practised. A swipe
	// shows the next page's question; the answer button shows the right option and the explanation.
	@Test
	public void headerOfAllSwipesAndRevealsAnswer() {
		importTextbook("JC01");
		uiJiaoCaiNav nav = openFromMain("章节练习", uiJiaoCaiNav.class);
		// The navigator loads its catalogue asynchronously, so the header can be tapped only after
		// items appear.
		waitFor(() -> nav.catalogItems.size() > 0);
		nav.findViewById(R.id.jiaocaicat_listitem_top).performClick();
		open(shadowOf(nav).getNextStartedActivity());
		// A blank filter takes every question of the textbook, so there are 12 here against 4 for
		// the single section.
		assertEquals("1/12", text(R.id.frame_practice_questionnums));

		// Dragging from x=300 to x=20, right to left, goes forward a page; dragging the other way
		// goes back.
		swipe(300, 20);
		assertEquals("2/12", text(R.id.frame_practice_questionnums));
		swipe(20, 300);
		assertEquals("1/12", text(R.id.frame_practice_questionnums));

		// Revealing the answer marks option A with rb_true, disables the other options so no
		// choice can be made, and shows the explanation.
		click(R.id.btn_submit);
		RadioGroup options = (RadioGroup) page(0).findViewWithTag("groupSelect");
		assertEquals(R.drawable.rb_true, resId(((RadioButton) options.getChildAt(0)).getButtonDrawable()));
		assertFalse(options.getChildAt(1).isEnabled());
		assertEquals(View.VISIBLE, page(0).findViewById(R.id.explain_detail).getVisibility());
	}

	// Study time counts only while the screen is in front; pausing and resuming say so.
	@Test
	public void pauseStopsStudyTime() {
		open(sectionLeaf());
		// The timer is cancelled so each tick happens only when timerTask.run() is called, which
		// makes the count exact.
		practice.timer.cancel(); // tick by hand
		practice.timerTask.run();
		practice.timerTask.run();
		idle();
		// Two hand-made ticks give "[2]". The label is checked only after idle(), so its update is
		// expected through the main looper.
		assertEquals("[2]", practice.timeText.getText().toString());

		controller.pause();
		assertEquals("退到后台,练习计时停止", ShadowToast.getTextOfLatestToast());
		// This tick comes after pause, so the saved time must stay at 2.
		practice.timerTask.run();
		idle();
		JiaoCaiStudy log = ((JiaoCaiStudyList) practice.appContext.loadObject("jiaocaistudylistlognew"))
				.getJiaoCaiStudylist().get(0);
		assertEquals("2", log.getHadLearnTime());
		// The key field holds the same count encoded by StringCodec under rndId, so decoding it
		// with rndId must give "2" again.
		assertEquals("2", StringCodec.decode(log.getHadLearnTimeKey(), practice.rndId));
		controller.resume();
		assertEquals("练习计时继续", ShadowToast.getTextOfLatestToast());
	}

	/** The practice intent of the leaf "第一节 视觉信号", reached from MainActivity's chapter practice. */
	private Intent sectionLeaf() {
		importTextbook("JC01");
		uiJiaoCaiNav nav = openFromMain("章节练习", uiJiaoCaiNav.class);
		waitFor(() -> nav.catalogItems.size() > 0);
		// tap() returns the intent the tapped chapter started; startScreen builds the next
		// navigator level from it.
		uiJiaoCaiNav chapter = startScreen(tap(nav, "第二章 信号"), uiJiaoCaiNav.class);
		waitFor(() -> chapter.catalogItems.size() > 0);
		// The leaf's intent is returned unstarted so that open() can check its target and build
		// the practice screen from it.
		return tap(chapter, "第一节 视觉信号");
	}

	private void open(Intent intent) {
		assertEquals(uiPractice.class.getName(), intent.getComponent().getClassName());
		// setup() runs create, start and resume, so the screen is in front when the test begins.
		controller = Robolectric.buildActivity(uiPractice.class, intent).setup();
		practice = controller.get();
		// The timer is created after setup returns, so a test waits for it before it ticks or
		// cancels it.
		waitFor(() -> practice.timer != null);
	}

	private View page(int index) {
		// The index is zero-based: page(0) is the page of question 1.
		return practice.scrollLayout.findViewById(practice.baseViewId + index);
	}

	private void click(int id) {
		practice.findViewById(id).performClick();
		// idle() runs work the click posted to the main looper before the test reads the result.
		idle();
	}

	private void swipe(float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		View layout = practice.scrollLayout;
		// One gesture at y=100 over 150 ms: DOWN, two MOVE steps through the midpoint, then UP. A
		// drag from 300 to 20 passes x=160.
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, 100, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, toX, 100, 0));
		idle();
	}

	private String text(int id) {
		return ((TextView) practice.findViewById(id)).getText().toString();
	}

	private Question question(String id) {
		// A new DAO on each call reads the row as stored now, so counters updated by the screen
		// are seen. It is closed before the row is returned.
		QuestionDao dao = new QuestionDao(practice);
		Question question = dao.queryObject(Question.class, "My_Question", new String[] { "*" }, "QuestionID=?",
				new String[] { id });
		dao.close();
		return question;
	}

	private static int resId(Drawable drawable) {
		// Returns the resource id the drawable was inflated from, so drawables can be compared by
		// id.
		return shadowOf(drawable).getCreatedFromResId();
	}
}
