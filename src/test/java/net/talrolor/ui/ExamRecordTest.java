/*
 * Checks the exam record list and its detail screen over a grade database seeded before each test.
 * The seed writes 27 grades, but only the 25 submitted ones of the default type reach the list,
 * which pages them as 20 and then 5. The tests page the list by delivering an idle scroll state
 * and open a row into the detail and then the result screen. They also pull to refresh after a
 * grade is inserted behind the list's back.
 */
package net.talrolor.ui;

import static net.talrolor.ui.TestSupport.openFromMain;
import static net.talrolor.ui.TestSupport.text;
import static net.talrolor.ui.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.belsara.R;
import net.pelvedex.bean.GradeDao;
import net.pelvedex.widget.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExamRecordTest {

	/**
	 * 25 submitted exams g00..g24 (g24 newest), one still running and one of another exam type;
	 * g24 has four answers, three of them right.
	 */
	@Before
	public void seed() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		GradeDao dao = new GradeDao(RuntimeEnvironment.getApplication());
		List<ContentValues> rows = new ArrayList<ContentValues>();
		for (int i = 0; i < 27; i++) {
			ContentValues v = new ContentValues();
			v.put("GradeID", String.format("g%02d", i));
			v.put("PaperName", "模拟考试" + i);
			// The BeginTime minute follows the index, so a higher index is a later exam and sorts
			// earlier in the list.
			v.put("BeginTime", String.format("2024-05-01 10:%02d:00", i));
			// ExamTime of 125 seconds shows on the detail as 2 minutes 5 seconds.
			v.put("ExamTime", 125);
			v.put("GradeScore", 75);
			// Index 25 is still running and index 26 gets another ExamType; neither counts toward
			// the 25 listed records.
			v.put("GradeStatusCode", i == 25 ? "examing" : "submit");
			if (i == 26)
				v.put("ExamType", "online");
			rows.add(v);
		}
		dao.insertbat("My_Exam_Grade", rows);
		rows = new ArrayList<ContentValues>();
		for (int i = 0; i < 4; i++) {
			ContentValues v = new ContentValues();
			v.put("ID", "a" + i);
			v.put("GradeID", "g24");
			// The first answer is wrong and the other three are right, so 3 of 4 gives the 75.0%
			// right rate shown on the detail.
			v.put("JudgeResultCode", i == 0 ? "Error" : "Right");
			rows.add(v);
		}
		dao.insertbat("My_Exam_Answer", rows);
		dao.close();
	}

	static uiExamRecord openExamRecord() {
		final uiExamRecord record = openFromMain("考试记录", uiExamRecord.class);
		// The first page is in place once the header progress view is gone.
		waitFor(() -> record.headProgress.getVisibility() == View.GONE);
		return record;
	}

	@Test
	public void recordsListNewestFirstPageOnAndOpenDetail() {
		final uiExamRecord record = openExamRecord();
		assertEquals(20, record.grades.size());
		assertEquals("g24", record.grades.get(0).getGradeID());
		// The list tag is 1 after the first page; after the short second page it becomes 3.
		assertEquals(Integer.valueOf(1), record.listView.getTag());

		// scrolling the footer into view loads page 2: the last five exams
		record.listView.setSelection(record.listView.getCount() - 1);
		waitFor(() -> record.listView.getLastVisiblePosition() == record.listView.getCount() - 1);
		// The shadow exposes the list's registered scroll listener, so an idle state can be
		// delivered directly once the footer is on screen.
		shadowOf(record.listView).getOnScrollListener().onScrollStateChanged(record.listView,
				AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> record.grades.size() == 25);
		assertEquals("g00", record.grades.get(24).getGradeID());
		assertEquals(Integer.valueOf(3), record.listView.getTag());

		// a row opens its detail, and the detail opens the result
		View row = record.listView.getAdapter().getView(1, null, record.listView);
		record.listView.performItemClick(row, 1, 0);
		Intent detail = shadowOf(record).getNextStartedActivity();
		assertEquals("g24", detail.getStringExtra("gradeID"));
		// The detail is built from the captured intent so its fields can be checked.
		Activity view = Robolectric.buildActivity(uiExamRecordView.class, detail).setup().get();
		assertEquals("模拟考试24", text(view, R.id.view_exam_title));
		assertEquals("2024-05-01 10:24", text(view, R.id.view_exam_begin_time));
		assertEquals("2分5秒", text(view, R.id.view_exam_used_time));
		assertEquals("4", text(view, R.id.view_exam_finished_count));
		assertEquals("3", text(view, R.id.view_exam_right_count));
		assertEquals("1", text(view, R.id.view_exam_error_count));
		// The right rate is 3 / 4 = 75.0%, and the result shows the stored GradeScore 75 with one
		// decimal.
		assertEquals("75.0%", text(view, R.id.view_exam_right_rate));
		assertEquals("75.0分", text(view, R.id.view_exam_result));
		view.findViewById(R.id.view_exam_btn_detail).performClick();
		assertEquals(uiExamResult.class.getName(),
				shadowOf(view).getNextStartedActivity().getComponent().getClassName());

		// an exam begun in the noon hour shows that hour
		ContentValues noon = new ContentValues();
		noon.put("BeginTime", "2024-05-01 12:30:00");
		GradeDao dao = new GradeDao(RuntimeEnvironment.getApplication());
		dao.update("My_Exam_Grade", noon, "GradeID=?", new String[] { "g24" });
		dao.close();
		// Rebuilt from the same intent so the detail rereads the updated BeginTime.
		view = Robolectric.buildActivity(uiExamRecordView.class, detail).setup().get();
		assertEquals("2024-05-01 12:30", text(view, R.id.view_exam_begin_time));
	}

	@Test
	public void pullToRefreshReloadsAndToasts() {
		final uiExamRecord record = openExamRecord();
		ContentValues v = new ContentValues();
		v.put("GradeID", "g27");
		v.put("BeginTime", "2024-05-01 11:00:00");
		v.put("GradeStatusCode", "submit");
		// Inserted after the list has loaded, so only a refresh can bring it in.
		new GradeDao(RuntimeEnvironment.getApplication()).insertbat("My_Exam_Grade", java.util.Collections.singletonList(v));
		PullToRefreshListView list = record.listView;
		long t = SystemClock.uptimeMillis();
		// A down, a move 490 pixels lower and an up, fed straight to onTouchEvent, pull the list
		// far enough to start a refresh, as the toast below confirms.
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 500, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 500, 0));
		waitFor(() -> ShadowToast.getLatestToast() != null);
		// The refresh reports one new row in a custom toast view, reloads the first page of 20,
		// and puts the new latest grade first.
		assertEquals("有1条新数据", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
		assertEquals(20, record.grades.size());
		assertEquals("g27", record.grades.get(0).getGradeID());
		assertTrue(record.listView.getTag() != null);
	}
}
