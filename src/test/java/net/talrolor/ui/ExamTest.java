/*
 * Runs the mock exam flow over a question database seeded with four questions in one chapter. It
 * starts an exam from the exam panel, answers through the option views, and checks saving and
 * scoring on submit. It also covers jumping through the question grid, reviewing answers, resuming
 * or abandoning an unfinished exam, and handing in when time runs out. Most checks read the
 * database through value, which runs one SQL query with a short-lived QuestionDao and returns the
 * first column of the first row. Answers are saved off the UI thread, so tests wait on database
 * state, and each screen started by another is rebuilt from the captured intent.
 */
package net.talrolor.ui;

import static net.talrolor.ui.TestSupport.idle;
import static net.talrolor.ui.TestSupport.openFromMain;
import static net.talrolor.ui.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.belsara.R;
import net.belsara.common.StringCodec;
import net.pelvedex.bean.Answer;
import net.pelvedex.bean.QuestionDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExamTest {

	static String value(String sql) {
		QuestionDao dao = new QuestionDao(RuntimeEnvironment.getApplication());
		Cursor c = dao.query(sql);
		// An empty result gives null. The cursor and the DAO are closed on every call, so repeated
		// polling inside waitFor keeps nothing open.
		String v = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		dao.close();
		return v;
	}

	/** Four questions in chapter c1: two single (B), a multi (AC) and a judge (true). */
	@Before
	public void seed() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		QuestionDao dao = new QuestionDao(RuntimeEnvironment.getApplication());
		List<ContentValues> rows = new ArrayList<ContentValues>();
		// Each entry gives the id, base type, options joined by # and the standard answer; the
		// judge question has no options.
		String[][] qs = { { "q1", "single", "甲#乙#丙", "B" }, { "q2", "single", "甲#乙#丙", "B" },
				{ "q3", "multi", "甲#乙#丙", "AC" }, { "q4", "judge", "", "Y" } };
		for (int i = 0; i < qs.length; i++) {
			ContentValues v = new ContentValues();
			v.put("QuestionID", qs[i][0]);
			v.put("FolderID", "c1");
			v.put("QuestionBaseTypeCode", qs[i][1]);
			v.put("QuestionText", StringCodec.encode("题" + i, ""));
			v.put("SelectAnswer", StringCodec.encode(qs[i][2], ""));
			v.put("StandardAnswer", StringCodec.encode(qs[i][3], ""));
			v.put("ListOrder", i);
			rows.add(v);
		}
		dao.insertbat("My_Question", rows);
		// The chapter row gives folder c1 a name under root, so the panel has a chapter holding
		// all four questions.
		ContentValues c = new ContentValues();
		c.put("ID", "c1");
		c.put("ParentID", "root");
		c.put("Name", "第一章");
		rows = new ArrayList<ContentValues>();
		rows.add(c);
		dao.insertbat("My_JiaoCai_Content", rows);
		dao.close();
	}

	/** The mock exam panel, opened from the home screen's entry. */
	static uiJiaoCaiNav openPanel() {
		uiJiaoCaiNav nav = openFromMain("模拟考试", uiJiaoCaiNav.class);
		idle();
		return nav;
	}

	/** Begins an exam of all 4 questions at 20 s each from the panel. */
	static uiExam startFromPanel() {
		uiJiaoCaiNav nav = openPanel();
		// Spinner entry 0 and time entry 280 give all 4 questions at 20 s each, which the label
		// sums to 1 minute 20 seconds.
		nav.questionNumSpinner.setSelection(0);
		nav.questionTimeSpinner.setSelection(280);
		idle();
		assertEquals("秒/题,共1分钟20秒", nav.questionTimeTextView.getText().toString());
		nav.beginExamButton.performClick();
		// Starting the exam finishes the panel and launches the exam screen, which is then built
		// from that intent.
		assertTrue(nav.isFinishing());
		return open(shadowOf(nav).getNextStartedActivity());
	}

	static uiExam open(Intent intent) {
		final uiExam exam = Robolectric.buildActivity(uiExam.class, intent).setup().get();
		// The exam is ready once the question number and countdown text are filled.
		waitFor(() -> exam.questionNumText.getText().length() > 0);
		return exam;
	}

	static View page(uiExam exam) {
		// Each question page sits in questionLayout with id viewIdBase plus its index.
		return exam.questionLayout.findViewById(exam.viewIdBase + exam.currentIndex);
	}

	/** Answers the current question right (or wrong for q2) through its option views. */
	static void answerCurrent(uiExam exam) {
		Answer a = exam.answers.get(exam.currentIndex);
		View page = page(exam);
		String type = a.getQuestionBaseTypeCode();
		if (type.equals("multi")) {
			LinearLayout group = (LinearLayout) page.findViewWithTag("gxxitem");
			// Children 0 and 2 are options A and C, which match the standard answer AC; the
			// finished button confirms the choice.
			group.getChildAt(0).performClick();
			group.getChildAt(2).performClick();
			page.findViewById(R.id.question_finished_btn).performClick();
		} else {
			RadioGroup group = (RadioGroup) page.findViewWithTag("groupSelect");
			// For judge, child 0 gives Y. For q2, child 2 gives C, which is wrong against B. Other
			// single questions use child 1, which is the right answer B.
			int option = type.equals("judge") ? 0 : a.getQuestionID().equals("q2") ? 2 : 1;
			group.getChildAt(option).performClick();
		}
	}

	static String answerOf(String gradeId, String questionId) {
		// Returns null until the exam has written an answer row text for that question.
		return value("select QuestionAnswerText from My_Exam_Answer where GradeID='" + gradeId
				+ "' and QuestionID='" + questionId + "'");
	}

	@Test
	public void mockExamSavesAnswersScoresAndOpensResult() {
		uiExam exam = startFromPanel();
		assertEquals(4, exam.answers.size());
		assertEquals("examing", value("select GradeStatusCode from My_Exam_Grade where GradeID='" + exam.gradeId + "'"));
		// 80 seconds allowed equals 4 questions at 20 s.
		assertEquals("80", value("select AllowExamTime from My_Exam_Grade"));
		// The countdown starts at 1:20, and the pattern also accepts 1:1x in case a tick has
		// passed.
		assertTrue(exam.questionNumText.getText().toString().matches("1/4  00:01:(20|1.)"));
		TextView content = (TextView) page(exam).findViewById(R.id.question_item_content);
		assertTrue(content.getText().toString().startsWith("1题"));

		for (int i = 0; i < 4; i++) {
			// Answering moves the exam to the next question, so currentIndex must step from 0 to
			// 3.
			assertEquals(i, exam.currentIndex);
			answerCurrent(exam);
		}
		waitFor(() -> "Y".equals(answerOf(exam.gradeId, "q4"))); // saved off the UI thread
		assertEquals("B", answerOf(exam.gradeId, "q1"));
		assertEquals("C", answerOf(exam.gradeId, "q2"));
		assertEquals("AC", answerOf(exam.gradeId, "q3"));

		String gradeId = exam.gradeId;
		exam.findViewById(R.id.btn_submit).performClick();
		waitFor(() -> exam.isFinishing());
		assertEquals("submit", value("select GradeStatusCode from My_Exam_Grade where GradeID='" + gradeId + "'"));
		// Three of four right gives a score of 75.
		assertEquals("75", value("select GradeScore from My_Exam_Grade"));
		assertEquals("Error", value("select JudgeResultCode from My_Exam_Answer where QuestionID='q2'"));
		// Submitting also updates per-question counters: the wrong q2 gets ErrorNum 1 and the
		// right q3 gets RightNum 1.
		assertEquals("1", value("select ErrorNum from My_Question where QuestionID='q2'"));
		assertEquals("1", value("select RightNum from My_Question where QuestionID='q3'"));

		Intent next = shadowOf(exam).getNextStartedActivity();
		assertEquals(gradeId, next.getStringExtra("gradeID"));
		Activity result = Robolectric.buildActivity(uiExamResult.class, next).setup().get();
		assertEquals("75.0分", ((TextView) result.findViewById(R.id.exam_result_score)).getText().toString());
		assertEquals("0分0秒", ((TextView) result.findViewById(R.id.exam_result_time)).getText().toString());
	}

	static void answerAndSubmit(uiExam exam, int count) {
		for (int i = 0; i < count; i++)
			answerCurrent(exam);
		exam.findViewById(R.id.btn_submit).performClick();
		waitFor(() -> exam.isFinishing());
	}

	@Test
	public void questionGridJumpsAndReviewMarksRightAndWrong() {
		uiExam exam = startFromPanel();
		answerCurrent(exam);
		exam.questionNumText.performClick();
		Intent navIntent = shadowOf(exam).getNextStartedActivityForResult().intent;
		// par holds, for each question, its number and an answered flag, joined by &; only
		// question 1 is answered so far.
		assertEquals("1,1&2,0&3,0&4,0", navIntent.getStringExtra("par"));
		uiExamQuestionNav nav = Robolectric.buildActivity(uiExamQuestionNav.class, navIntent).setup().get();
		GridView grid = (GridView) nav.findViewById(R.id.exam_summary_grid);
		assertEquals(4, grid.getAdapter().getCount());
		// Grid position 3 is question 4. The grid finishes with a result, and once that result is
		// delivered back, the exam jumps to index 3.
		grid.performItemClick(null, 3, 3);
		assertTrue(nav.isFinishing());
		shadowOf(exam).receiveResult(navIntent, shadowOf(nav).getResultCode(), shadowOf(nav).getResultIntent());
		assertEquals(3, exam.currentIndex);
		assertNotNull(page(exam));

		// The no-answer button jumps to the first unanswered question, index 1, since only index 0
		// was answered.
		exam.findViewById(R.id.btn_noanswer).performClick();
		assertEquals(1, exam.currentIndex);
		// Answers the remaining three questions in turn, then submits.
		answerAndSubmit(exam, 3);
		Activity result = Robolectric.buildActivity(uiExamResult.class, shadowOf(exam).getNextStartedActivity())
				.setup().get();
		result.findViewById(R.id.btn_view_answer).performClick();
		uiExam review = open(shadowOf(result).getNextStartedActivity());
		// Review opens in look-answer mode with submit disabled. Each page shows its verdict
		// message in red for the wrong q2 and in green for the others.
		assertTrue(review.lookAnswerMode);
		assertFalse(review.findViewById(R.id.btn_submit).isEnabled());
		for (int i = 0; i < 4; i++) {
			TextView msg = (TextView) page(review).findViewById(R.id.question_item_msg);
			assertEquals(View.VISIBLE, msg.getVisibility());
			boolean wrong = review.answers.get(i).getQuestionID().equals("q2");
			assertEquals(wrong ? Color.rgb(151, 3, 10) : Color.rgb(3, 103, 26), msg.getCurrentTextColor());
			review.findViewById(R.id.frame_practice_next).performClick();
		}
		// Walking through the review leaves the grade status at submit.
		assertEquals("submit", value("select GradeStatusCode from My_Exam_Grade"));
	}

	@Test
	public void unfinishedExamContinuesWithSavedAnswersOrIsAbandoned() {
		uiExam exam = startFromPanel();
		String gradeId = exam.gradeId;
		answerCurrent(exam);
		// Waits until the first answer is stored, then keeps it to compare after resuming.
		waitFor(() -> answerOf(gradeId, exam.answers.get(0).getQuestionID()) != null);
		String saved = answerOf(gradeId, exam.answers.get(0).getQuestionID());
		// Finishing without submitting leaves the grade running, so reopening the panel asks
		// whether to continue or abandon it.
		exam.finish();
		idle();

		uiJiaoCaiNav nav = openPanel();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您有未完成的考试，是否继续还是放弃？", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Continuing starts the exam again with the same grade id. The saved answer is restored,
		// the exam opens at index 0, and an option on that page is checked.
		Intent resume = shadowOf(nav).getNextStartedActivity();
		assertEquals(gradeId, resume.getStringExtra("gradeID"));
		uiExam again = open(resume);
		assertEquals(saved, again.answers.get(0).getQuestionAnswerText());
		assertEquals(0, again.currentIndex);
		View page = page(again);
		boolean checked = false;
		for (View v : page.getTouchables())
			checked |= v instanceof CompoundButton && ((CompoundButton) v).isChecked();
		assertTrue(checked);
		again.finish();

		nav = openPanel();
		// Abandoning deletes the running grade and leaves the start button enabled.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("0", value("select count(*) from My_Exam_Grade"));
		assertTrue(nav.beginExamButton.isEnabled());
	}

	@Test
	public void panelWithoutQuestionsDisablesStart() {
		QuestionDao dao = new QuestionDao(RuntimeEnvironment.getApplication());
		// With no questions, the panel stays open, disables start and shows a toast saying there
		// is no question bank.
		dao.execute("delete from My_Question");
		dao.close();
		uiJiaoCaiNav nav = openPanel();
		assertFalse(nav.isFinishing());
		assertFalse(nav.beginExamButton.isEnabled());
		assertEquals("当前没有题库!", ShadowToast.getTextOfLatestToast());
	}

	/** A running exam g with one answer row for q1 (single, standard B). */
	static Intent runningExam(String g, int allowed, int used) {
		QuestionDao dao = new QuestionDao(RuntimeEnvironment.getApplication());
		List<ContentValues> rows = new ArrayList<ContentValues>();
		ContentValues v = new ContentValues();
		v.put("GradeID", g);
		v.put("AllowExamTime", allowed);
		v.put("ExamTime", used);
		v.put("GradeStatusCode", "examing");
		rows.add(v);
		dao.insertbat("My_Exam_Grade", rows);
		// An allowed time of 0 skips the answer row, giving a paper with no questions for the
		// load-failure test.
		if (allowed > 0) {
			v = new ContentValues();
			v.put("ID", g + "a");
			v.put("GradeID", g);
			v.put("QuestionID", "q1");
			v.put("QuestionBaseTypeCode", "single");
			v.put("SelectAnswer", StringCodec.encode("甲#乙", ""));
			v.put("StandardAnswer", StringCodec.encode("B", ""));
			v.put("QuestionScore", 100);
			rows = new ArrayList<ContentValues>();
			rows.add(v);
			dao.insertbat("My_Exam_Answer", rows);
		}
		dao.close();
		// Opens the exam directly by grade id, in the same way the resume intent does.
		return new Intent(RuntimeEnvironment.getApplication(), uiExam.class).putExtra("gradeID", g);
	}

	@Test
	public void resumedExamCountsOnFromUsedTimeAndHandsInWhenTimeIsUp() {
		uiExam exam = open(runningExam("g1", 1800, 125));
		// 1800 s allowed minus 125 used leaves 1675 s, which is 27:55; the pattern allows for one
		// second having passed.
		assertTrue(exam.questionNumText.getText().toString().matches("1/1  00:(27:55|27:54)"));
		answerAndSubmit(exam, 1);
		// After the quick submit, ExamTime still reads the resumed 125 s, which the result shows
		// as 2 minutes 5 seconds.
		assertEquals("125", value("select ExamTime from My_Exam_Grade where GradeID='g1'"));
		Activity result = Robolectric.buildActivity(uiExamResult.class, shadowOf(exam).getNextStartedActivity())
				.setup().get();
		assertEquals("2分5秒", ((TextView) result.findViewById(R.id.exam_result_time)).getText().toString());

		// With 60 of 60 seconds already used, no time is left. The exam hands itself in on open,
		// marking the grade submitted with a score of 0.
		final uiExam late = Robolectric.buildActivity(uiExam.class, runningExam("g2", 60, 60)).setup().get();
		waitFor(() -> late.isFinishing());
		assertEquals("submit", value("select GradeStatusCode from My_Exam_Grade where GradeID='g2'"));
		assertEquals("0", value("select GradeScore from My_Exam_Grade where GradeID='g2'"));
	}

	@Test
	public void paperWithoutQuestionsReportsLoadFailure() {
		final uiExam exam = Robolectric.buildActivity(uiExam.class, runningExam("g3", 0, 0)).setup().get();
		// A grade with no answer rows brings up the load-failure dialog, and confirming it
		// finishes the exam screen.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "加载失败，没有找到试题。".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(exam.isFinishing());
	}
}
