/*
 * Runs a timed exam screen that shows one question per page inside a paged layout, building each
 * page only when it is first needed. onCreate reads a grade id and a look-answer flag from the
 * intent extras. It then shows a progress dialog and starts one of two loaders with a handler: one
 * for a new exam, one that restores earlier progress. showQuestion and preloadQuestion insert
 * question views in index order, and bindQuestionView fills each view with multi, single or judge
 * options, marking right and wrong choices in look-answer mode. Picking an option updates the
 * shared answers list, starts a save thread and moves to the next question, while onPause writes
 * the elapsed time to the grade table.
 */
package net.talrolor.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.belsara.AppContext;
import net.belsara.R;
import net.belsara.common.DialogUtil;
import net.belsara.common.StringCodec;
import net.pelvedex.bean.Answer;
import net.pelvedex.bean.Grade;
import net.pelvedex.bean.GradeDao;
import net.pelvedex.bean.Question;
import net.pelvedex.bean.QuestionDao;
import net.pelvedex.widget.ScrollLayout;

/**
 * 在线考试
 */
public class uiExam extends BaseActivity {
	/**
	 * Set by startCountdown: startTime is the moment counting began and endTime is that moment
	 * plus the seconds still left.
	 */
	Calendar startTime;
	Calendar endTime;
	/**
	 * Created fresh in startCountdown, just before the countdown runnable is built and first run.
	 */
	Handler handler;
	Runnable timerRunnable;
	SeekBar progressSeekBar;
	TextView timerText;
	Button leftButton;
	Button rightButton;
	AlertDialog dialog;

	private AppContext app;
	private ProgressBar progressBar;
	private Button shareButton;
	private TextView titleText;
	private Button previousButton;
	private Button nextButton;
	TextView questionNumText;
	ScrollLayout questionLayout;

	private Button noAnswerButton;
	private Button submitButton;

	private QuestionDao questionDao;
	/**
	 * Index into answers of the question on screen; showQuestion sets it and preloadQuestion reads
	 * it to keep the current page in place.
	 */
	int currentIndex;// 当前所在页次
	/**
	 * Each question view gets the id viewIdBase + index, so index 2 gets 9002; the insert searches
	 * rely on these ids being ordered by question.
	 */
	int viewIdBase = 9000;

	/****************** 答案 ************************/
	List<Answer> answers = new ArrayList<Answer>();

	Grade grade = new Grade();
	/**
	 * Null or empty means a new exam is generated in onCreate; any other value loads that grade's
	 * saved answers, and saveExamProgress updates that row.
	 */
	String gradeId = "";

	/****************** 时间 ******************/
	int limitSeconds = 0;
	/**
	 * Together with limitSeconds it gives the time left in startCountdown; saveExamProgress adds
	 * pendingSeconds to it before writing.
	 */
	int usedSeconds = 0;

	/**
	 * True only when the extra isLookAnswer is "Y"; it shows explanations, disables submit and
	 * lets back finish without asking.
	 */
	boolean lookAnswerMode = false;
	ProgressDialog loadingDialog;

	public uiExam() {
		super();
	}

	/**
	 * Turns milliseconds into hh:mm:ss by putting a "0" before each field and keeping its last two
	 * characters. For 3,725,000 ms: hours 1 gives "01"; minutes (3,725,000 - 3,600,000) / 60000 =
	 * 2 gives "02"; seconds 5000 / 1000 = 5 gives "05"; the result is "01:02:05".
	 */
	static public String formatTime(long s) {
		String hou = "";
		String fen = "";
		String miao = "";
		String result = "";
		// At 100 hours or more the hour field would need three digits and be cut to two, so no
		// time text is produced.
		if (s >= 100 * 60 * 60 * 1000L) {
			result = "";
		} else {
			long msPerHour = 60 * 60 * 1000;
			long shihc = s / msPerHour;
			hou = "0" + shihc;
			hou = hou.substring(hou.length() - 2, hou.length());
			long fenc = (s - (shihc * msPerHour)) / 60 / 1000;
			fen = "0" + fenc;
			fen = fen.substring(fen.length() - 2, fen.length());
			miao = "0" + (s - (shihc * msPerHour) - (fenc * 60 * 1000)) / 1000;
			miao = miao.substring(miao.length() - 2, miao.length());
			result = hou + ":" + fen + ":" + miao;
		}
		return result;
	}

	/**
	 * 试卷内容切换至指定题目
	 * 
	 * @param index
	 */
	void showQuestion(int index, boolean bLookAnswerFinished) {
		// Indexes outside answers are ignored, so asking for the page after the last question
		// leaves the screen as it is.
		if (index < 0) {
			return;
		}
		if (index >= answers.size()) {
			return;
		}
		currentIndex = index;
		// 判断这个页次的题目存不存在
		View vQuestionView = questionLayout.findViewById(viewIdBase + index);
		int screenIndex;
		int insertIndex = -1;
		boolean bExist = false;// 是否存在
		if (vQuestionView == null) {
			vQuestionView = getLayoutInflater().inflate(R.layout.practice_question_item, null);
			vQuestionView.setId(viewIdBase + index);
			// Searches from the end for the last child whose id is below the target but at least
			// viewIdBase, and inserts after it. With child ids 9000, 9001, 9004 and index 3, child
			// 9001 at position 1 is found, so the new view goes to position 2.
			for (int i = questionLayout.getChildCount() - 1; i >= 0; i--) {
				if (questionLayout.getChildAt(i).getId() < (viewIdBase + index)
						&& questionLayout.getChildAt(i).getId() >= viewIdBase) {
					insertIndex = i + 1;
					break;
				}
			}
			// With no lower question on the layout, the view goes before the first child with a
			// higher question id; if there is none either, it is appended.
			if (insertIndex == -1) {
				for (int i = 0; i < questionLayout.getChildCount(); i++) {
					if (questionLayout.getChildAt(i).getId() > (viewIdBase + index)
							&& questionLayout.getChildAt(i).getId() <= viewIdBase + answers.size()) {
						insertIndex = i;
						break;
					}
				}
			}
			if (insertIndex == -1) {
				questionLayout.addView(vQuestionView);
				bExist = false;
			} else {
				questionLayout.addView(vQuestionView, insertIndex);
				bExist = false;
			}
		} else {
			bExist = true;
		}
		// Positions shift after an insert, so the view's real child position is found by comparing
		// references.
		screenIndex = insertIndex;
		for (int i = 0; i < questionLayout.getChildCount(); i++) {
			if (questionLayout.getChildAt(i) == vQuestionView) {
				screenIndex = i;
				break;
			}
		}

		// scrollingToItem is raised only while setToScreen runs, and shownScreen records the child
		// position now on screen.
		scrollingToItem = true;
		questionLayout.setToScreen(screenIndex);
		shownScreen = screenIndex;
		scrollingToItem = false;

		// Only a newly built view is bound, so a view that already exists keeps the state it has.
		if (!bExist) {
			bindQuestionView(vQuestionView, index);
		}
		QuestionShownHandler handler = new QuestionShownHandler(this);
		// A true flag, passed by onActivityResult, skips starting the load thread; otherwise a
		// LoadQuestionThread runs with a QuestionShownHandler.
		if (!bLookAnswerFinished) {
			new LoadQuestionThread(this, handler).start();

		}
	}

	/** 预加载指定题目的视图，并保持当前题目所在的位置 */
	void preloadQuestion(int index) {
		// Builds and inserts a question view exactly as showQuestion does, but does not change
		// currentIndex.
		if (index < 0) {
			return;
		}
		if (index >= answers.size()) {
			return;
		}
		View vQuestionView = questionLayout.findViewById(viewIdBase + index);
		int screenIndex;
		int insertIndex = -1;
		boolean bExist = false;
		if (vQuestionView == null) {
			vQuestionView = getLayoutInflater().inflate(R.layout.practice_question_item, null);
			vQuestionView.setId(viewIdBase + index);
			for (int i = questionLayout.getChildCount() - 1; i >= 0; i--) {
				if (questionLayout.getChildAt(i).getId() < (viewIdBase + index)
						&& questionLayout.getChildAt(i).getId() >= viewIdBase) {
					insertIndex = i + 1;
					break;
				}
			}
			if (insertIndex == -1) {
				for (int i = 0; i < questionLayout.getChildCount(); i++) {
					if (questionLayout.getChildAt(i).getId() > (viewIdBase + index)
							&& questionLayout.getChildAt(i).getId() <= viewIdBase + answers.size()) {
						insertIndex = i;
						break;
					}
				}
			}
			if (insertIndex == -1) {
				questionLayout.addView(vQuestionView);
				bExist = false;
			} else {
				questionLayout.addView(vQuestionView, insertIndex);
				bExist = false;
			}
		} else {
			bExist = true;
		}
		// 插入后重新定位当前题目所在的位置
		screenIndex = insertIndex;
		// Locates currentIndex's view by id, not the inserted one, so adding a page before the
		// current one does not move what the user sees. If that view is not found, screenIndex
		// keeps insertIndex, which is -1 when the new view was appended or already existed.
		for (int i = 0; i < questionLayout.getChildCount(); i++) {
			if (questionLayout.getChildAt(i).getId() == viewIdBase + currentIndex) {
				screenIndex = i;
				break;
			}
		}
		scrollingToItem = true;
		questionLayout.setToScreen(screenIndex);
		shownScreen = screenIndex;
		scrollingToItem = false;

		if (!bExist) {
			bindQuestionView(vQuestionView, index);
		}
	}

	/** 重新加载试题 */
	void reloadExam() {
		// Shows an indeterminate, cancelable progress dialog stored in loadingDialog, then starts
		// ReloadExamThread with its handler.
		ReloadExamHandler handler = new ReloadExamHandler(this);
		loadingDialog = ProgressDialog.show(this, null, "", true, true);
		new ReloadExamThread(this, handler).start();
	}

	/** 开始考试计时 */
	void startCountdown() {
		// The end time counts only what is left: with limitSeconds 3600 and usedSeconds 600,
		// endTime is 3000 seconds from now.
		examStarted = true;
		questionNumText.setText("");
		handler = new Handler();
		endTime = Calendar.getInstance();
		endTime.add(Calendar.SECOND, limitSeconds - usedSeconds);
		startTime = Calendar.getInstance();
		timerRunnable = new CountdownRunnable(this);
		// The runnable is run once directly on the calling thread.
		timerRunnable.run();
	}

	/**
	 * Works on the object returned by answers.get(index).clone(); the decoded texts are written to
	 * that object, which also supplies the tags of every option.
	 */
	private void bindQuestionView(View vQuestionView, int index) {
		TextView lblQuestionText = (TextView) vQuestionView.findViewById(R.id.question_item_content);
		LinearLayout ll = (LinearLayout) vQuestionView.findViewById(R.id.question_item_selectoption);
		Answer answer = answers.get(index).clone();
		Button btnFinished = (Button) vQuestionView.findViewById(R.id.question_finished_btn);
		// The finished button is hidden by default and shown only for multi questions.
		btnFinished.setVisibility(View.GONE);
		try {
			answer.setQuestionText(StringCodec.decode(answer.getQuestionText(),
					""));
			answer.setStandardAnswer(StringCodec.decode(answer.getStandardAnswer(),
					""));
			answer.setSelectAnswer(StringCodec.decode(answer.getSelectAnswer(),
					""));

			/** 绑定题目内容 **/
			lblQuestionText.setText((index + 1) + "" + answer.getQuestionText());
			/** 绑定题目选项 **/
			ll.removeAllViews();
			String questionType = answer.getQuestionBaseTypeCode();
			String selectAnswer = answer.getSelectAnswer();

			if (questionType.equalsIgnoreCase("multi")) {
				btnFinished.setVisibility(View.VISIBLE);

				// Options come from splitting selectAnswer on '#', and each is labeled by its
				// position, so "red#blue" gives A red and B blue.
				String[] selects = selectAnswer.split("#");
				LinearLayout llMulti = new LinearLayout(this);
				llMulti.setTag("gxxitem");
				llMulti.setOrientation(LinearLayout.VERTICAL);

				for (int j = 0; j < selects.length; j++) {
					LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					CheckBox cbItem = (CheckBox) mInflater.inflate(R.layout.template_checkbox, null);
					cbItem.setText(((char) ('A' + j)) + "" + selects[j]);
					cbItem.setTextColor(Color.BLACK);
					// Each checkbox is tagged with its own clone whose QuestionAnswerText is that
					// option's letter; onAnswerChanged reads this tag.
					final Answer aAnswerSingle = answer.clone();
					aAnswerSingle.setQuestionAnswerText((char) ('A' + j) + "");
					cbItem.setTag(aAnswerSingle);
					cbItem.setOnCheckedChangeListener(new MultiCheckedListener(this));
					// A saved answer text containing the letter checks the box, so "AC" checks A
					// and C.
					if (answer.getQuestionAnswerText() != null) {
						if (answer.getQuestionAnswerText().indexOf(((char) ('A' + j)) + "") != -1) {
							cbItem.setChecked(true);
						}
					}
					llMulti.addView(cbItem);
					// The finished button's tag is replaced on every pass, so it ends up holding
					// the last option's Answer.
					btnFinished.setTag(aAnswerSingle);
					btnFinished.setOnClickListener(new MultiClickListener(this));

				}
				ll.addView(llMulti);
			} else if (questionType.equalsIgnoreCase("single")) {

				String[] selects = selectAnswer.split("#");
				RadioGroup rgSelect = new RadioGroup(this);
				rgSelect.setTag("groupSelect");

				for (int j = 0; j < selects.length; j++) {
					LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					RadioButton rbItem = (RadioButton) mInflater.inflate(R.layout.template_radio, null);
					rbItem.setText(((char) ('A' + j)) + "" + selects[j]);
					final Answer answerSingle = answer.clone();
					answerSingle.setQuestionAnswerText((char) ('A' + j) + "");
					rbItem.setTag(answerSingle);
					// A single question restores its choice only when the saved text equals the
					// letter, ignoring case.
					if (answer.getQuestionAnswerText() != null) {
						if (answer.getQuestionAnswerText().equalsIgnoreCase(((char) ('A' + j)) + "")) {
							rbItem.setChecked(true);
						}
					}
					// The listener is attached after setChecked, so restoring the saved choice
					// does not fire it.
					rbItem.setOnCheckedChangeListener(new SingleCheckedListener(this));
					rgSelect.addView(rbItem);
				}
				ll.addView(rgSelect);
			} else if (questionType.equalsIgnoreCase("judge")) {
				// Judge questions always get two radios: the first is tagged "Y" and the second
				// "N", and a saved "Y" or "N" preselects one.
				RadioGroup rgSelect = new RadioGroup(this);
				rgSelect.setTag("groupSelect");

				LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				RadioButton rbItem = (RadioButton) mInflater.inflate(R.layout.template_radio, null);
				rbItem.setText("A" + "");
				final Answer judgetrue = answer.clone();
				judgetrue.setQuestionAnswerText("Y");
				rbItem.setTag(judgetrue);
				if (answer.getQuestionAnswerText() != null) {
					if (answer.getQuestionAnswerText().equalsIgnoreCase("Y")) {
						rbItem.setChecked(true);
					}
				}
				// As with single questions, the listener is attached after the restore check.
				rbItem.setOnCheckedChangeListener(new JudgeTrueCheckedListener(this));
				rgSelect.addView(rbItem);

				rbItem = (RadioButton) mInflater.inflate(R.layout.template_radio, null);
				rbItem.setText("B" + "");
				final Answer judgefalse = answer.clone();
				judgefalse.setQuestionAnswerText("N");
				rbItem.setTag(judgefalse);
				if (answer.getQuestionAnswerText() != null) {
					if (answer.getQuestionAnswerText().equalsIgnoreCase("N")) {
						rbItem.setChecked(true);
					}
				}
				rbItem.setOnCheckedChangeListener(new JudgeFalseCheckedListener(this));
				rgSelect.addView(rbItem);
				ll.addView(rgSelect);
			} else if (questionType.equalsIgnoreCase("")) {
			}
		} catch (Exception ex) {
		}

		// 绑定答案提示区域
		TextView lblQuestionMsg = (TextView) vQuestionView.findViewById(R.id.question_item_msg);
		LinearLayout explainDetail = (LinearLayout) vQuestionView.findViewById(R.id.explain_detail);
		// The result text, explanation and marks are shown only in look-answer mode; otherwise
		// both areas are hidden.
		if (lookAnswerMode) {
			lblQuestionMsg.setVisibility(View.VISIBLE);
			explainDetail.setVisibility(View.VISIBLE);

			String standAnswer = answer.getStandardAnswer();
			if (standAnswer == null) {
				standAnswer = "";
			}
			// Nulls become empty strings so the case-insensitive comparison below cannot throw; a
			// match gives green text with exercise_bg_a, and a mismatch gives red text with
			// exercise_bg_w.
			String selectAnswer = answer.getQuestionAnswerText(); // me
			if (selectAnswer == null) {
				selectAnswer = "";
			}
			LinearLayout llContentBg = (LinearLayout) vQuestionView.findViewById(R.id.content_bg);
			if (selectAnswer.equalsIgnoreCase(standAnswer)) {
				lblQuestionMsg.setText("" + standAnswer + "" + selectAnswer);

				lblQuestionMsg.setTextColor(Color.rgb(3, 103, 26));
				llContentBg.setBackgroundDrawable(getResources().getDrawable(R.drawable.exercise_bg_a));

			} else {

				lblQuestionMsg.setText("" + standAnswer + "" + selectAnswer);
				lblQuestionMsg.setTextColor(Color.rgb(151, 3, 10));
				llContentBg.setBackgroundDrawable(getResources().getDrawable(R.drawable.exercise_bg_w));

			}

			// Reads the question row by questionid to get its type, difficulty, counts and note;
			// if the query throws, q stays a new Question.
			Question q = new Question();
			try {
				q = questionDao.queryObject(Question.class, "My_Question", new String[] { "*" }, "  questionid=?",
						new String[] { answer.getQuestionID() });
			} catch (Exception ex) {
			}
			// Every radio is disabled. The option matching the standard answer gets rb_true, and a
			// user choice that differs gets rb_false: user B with standard C marks B false and C
			// true.
			if (q.getQuestionBaseTypeCode().equalsIgnoreCase("single")) {
				RadioGroup rgSelect = (RadioGroup) vQuestionView.findViewWithTag("groupSelect");
				if (rgSelect != null) {
					for (int ri = 0; ri < rgSelect.getChildCount(); ri++) {
						RadioButton rb = (RadioButton) rgSelect.getChildAt(ri);
						rb.setEnabled(false);
						String de = (char) ('A' + ri) + "";
						if (selectAnswer.equalsIgnoreCase(de)) {
							if (standAnswer.equalsIgnoreCase(de)) {
								rb.setButtonDrawable(R.drawable.rb_true);
							} else {
								rb.setButtonDrawable(R.drawable.rb_false);
							}
						} else {
							if (standAnswer.equalsIgnoreCase(de)) {
								rb.setButtonDrawable(R.drawable.rb_true);
							}
						}

					}
				}
			} else if (q.getQuestionBaseTypeCode().equalsIgnoreCase("judge")) {
				// Runs only when the group holds exactly two radios: "Y" at child 0 and "N" at
				// child 1. A wrong choice is marked false and the other radio true.
				RadioGroup rgSelect = (RadioGroup) vQuestionView.findViewWithTag("groupSelect");
				if (rgSelect != null && rgSelect.getChildCount() == 2) {
					if (selectAnswer.equalsIgnoreCase("Y")) {
						if (standAnswer.equalsIgnoreCase("Y")) {
							((RadioButton) rgSelect.getChildAt(0)).setButtonDrawable(R.drawable.rb_true);
						} else {
							((RadioButton) rgSelect.getChildAt(0)).setButtonDrawable(R.drawable.rb_false);
							((RadioButton) rgSelect.getChildAt(1)).setButtonDrawable(R.drawable.rb_true);
						}
					} else {
						if (standAnswer.equalsIgnoreCase("N")) {
							((RadioButton) rgSelect.getChildAt(1)).setButtonDrawable(R.drawable.rb_true);
						} else {
							((RadioButton) rgSelect.getChildAt(1)).setButtonDrawable(R.drawable.rb_false);
							((RadioButton) rgSelect.getChildAt(0)).setButtonDrawable(R.drawable.rb_true);
						}

					}

				}
			} else if (q.getQuestionBaseTypeCode().equalsIgnoreCase("multi")) {
				// Checkbox states are replaced by the standard answer: letters it contains become
				// checked and green, the rest unchecked, and all are disabled.
				LinearLayout llMulti = (LinearLayout) vQuestionView.findViewWithTag("gxxitem");
				for (int ri = 0; ri < llMulti.getChildCount(); ri++) {
					String de = (char) ('A' + ri) + "";

					CheckBox cbItem = (CheckBox) llMulti.getChildAt(ri);
					cbItem.setEnabled(false);
					if (standAnswer.contains(de)) {
						cbItem.setTextColor(Color.rgb(3, 103, 26));
						cbItem.setChecked(true);
					} else {
						cbItem.setChecked(false);
					}
				}
			}

			// Star k shows icon_difficulty_star_n when hardGrade is above k - 1, so hardGrade 3
			// gives stars 1 to 3 as n and stars 4 and 5 as s.
			ImageView img1 = (ImageView) vQuestionView.findViewById(R.id.question_star1);
			if (q.getHardGrade() > 0) {
				img1.setImageResource(R.drawable.icon_difficulty_star_n);
			} else {
				img1.setImageResource(R.drawable.icon_difficulty_star_s);
			}
			ImageView img2 = (ImageView) vQuestionView.findViewById(R.id.question_star2);
			if (q.getHardGrade() > 1) {
				img2.setImageResource(R.drawable.icon_difficulty_star_n);
			} else {
				img2.setImageResource(R.drawable.icon_difficulty_star_s);
			}
			ImageView img3 = (ImageView) vQuestionView.findViewById(R.id.question_star3);
			if (q.getHardGrade() > 2) {
				img3.setImageResource(R.drawable.icon_difficulty_star_n);
			} else {
				img3.setImageResource(R.drawable.icon_difficulty_star_s);
			}
			ImageView img4 = (ImageView) vQuestionView.findViewById(R.id.question_star4);
			if (q.getHardGrade() > 3) {
				img4.setImageResource(R.drawable.icon_difficulty_star_n);
			} else {
				img4.setImageResource(R.drawable.icon_difficulty_star_s);
			}
			ImageView img5 = (ImageView) vQuestionView.findViewById(R.id.question_star5);
			if (q.getHardGrade() > 4) {
				img5.setImageResource(R.drawable.icon_difficulty_star_n);
			} else {
				img5.setImageResource(R.drawable.icon_difficulty_star_s);
			}

			TextView lblQuestionTongJi = (TextView) vQuestionView.findViewById(R.id.question_statistic);
			String ts = "统计：您共做对" + q.getRightNum() + "" + q.getErrorNum() + "";
			// The percentage is integer division, rounded down, and is computed only when rightNum
			// is above 0, which also keeps the divisor above 0: 3 right and 1 wrong gives 75%.
			if (q.getRightNum() > 0) {
				ts += "" + ((q.getRightNum()) * 100 / (q.getRightNum() + q.getErrorNum())) + "%";
			} else {
				ts += "";
			}
			lblQuestionTongJi.setText(ts);

			TextView lblQuestionNote = (TextView) vQuestionView.findViewById(R.id.explain_content);
			// The note is decoded only when present and non-empty.
			if (q.getQuestionNote() == null || q.getQuestionNote().equalsIgnoreCase("")) {
				lblQuestionNote.setText("");
			} else {
				lblQuestionNote.setText(StringCodec.decode(
						q.getQuestionNote(), ""));
			}
		} else {

			lblQuestionMsg.setVisibility(View.GONE);
			explainDetail.setVisibility(View.GONE);

		}
	}

	/** 保存已经完成的考试进度 **/
	final void saveExamProgress() {
		// Sets the grade row's ExamTime to usedSeconds plus pendingSeconds, capped by
		// AllowExamTime in the CASE: with an allowance of 3600, used 3500 and pending 200, it
		// stores 3600.
		GradeDao gd = new GradeDao(getApplicationContext());
		// gradeId goes inside a quoted SQL literal, so each single quote in it is doubled.
		String safeGradeId = gradeId == null ? null : gradeId.replace("'", "''");
		String updateSql = "Update My_Exam_Grade set ExamTime=case when AllowExamTime<(" + (usedSeconds + this.pendingSeconds) + ") then AllowExamTime else ("
				+ (usedSeconds + this.pendingSeconds) + ") end  where GradeID='" + safeGradeId + "'   ";
		gd.execute(updateSql);
		// The DAO is closed right after the one statement runs.
		gd.close();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_simulateexam);

		app = (AppContext) this.getApplication();
		Bundle extras = getIntent().getExtras();

		// The extras are read without a null check, so the activity expects to be started with
		// them.
		gradeId = extras.getString("gradeID");
		if (extras.getString("isLookAnswer") != null && extras.getString("isLookAnswer").equalsIgnoreCase("Y")) {
			this.lookAnswerMode = true;
		}

		questionDao = new QuestionDao(getApplicationContext());

		questionLayout = (ScrollLayout) this.findViewById(R.id.frame_practice_scrolllayout);
		questionLayout.setScrollEnabled(true);

		Button btnBack = (Button) findViewById(R.id.frame_Second_back);
		btnBack.setOnClickListener(new ExamBackClickListener(this));

		progressBar = (ProgressBar) findViewById(R.id.main_head_progress);// 进度条

		shareButton = (Button) findViewById(R.id.frame_Second_Share);
		shareButton.setOnClickListener(new ShareClickListener(this));

		titleText = (TextView) findViewById(R.id.frame_Second_title);
		titleText.setText("");

		previousButton = (Button) this.findViewById(R.id.frame_practice_previous);
		previousButton.setOnClickListener(new PreviousClickListener(this));

		nextButton = (Button) this.findViewById(R.id.frame_practice_next);
		nextButton.setOnClickListener(new NextClickListener(this));

		noAnswerButton = (Button) this.findViewById(R.id.btn_noanswer);
		noAnswerButton.setOnClickListener(new NoAnswerClickListener(this));

		submitButton = (Button) this.findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(new SubmitClickListener(this));
		if (lookAnswerMode) {
			submitButton.setEnabled(false);
		}

		questionNumText = (TextView) this.findViewById(R.id.frame_practice_questionnums);
		questionNumText.setOnClickListener(new QuestionNumClickListener(this));

		/** 答题容器 **/
		questionLayout = (ScrollLayout) this.findViewById(R.id.frame_practice_scrolllayout);
		questionLayout.setScrollEnabled(true);
		// The scroll listener is attached to the layout found by this second lookup.
		questionLayout.setOnScrollListener(new ScrollStateListener(this));

		// A missing grade id starts ExamInitThread for a new exam; otherwise ExamDataLoader
		// restores the earlier attempt.
		if (gradeId == null || gradeId.equals("")) {
			ExamInitHandler handler = new ExamInitHandler(this);
			loadingDialog = ProgressDialog.show(this, null, "正在加载试题...", true, true);
			new ExamInitThread(this, handler).start();
		} else {
			ExamLoadHandler handler = new ExamLoadHandler(this);
			loadingDialog = ProgressDialog.show(this, null, "正在加载上次考试答题情况...", true, true);
			new ExamDataLoader(this, handler).start();
		}

	}

	/** 返回键退出 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed by returning true: look-answer mode finishes at once, and an
		// exam in progress asks for confirmation first.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (lookAnswerMode) {
				this.finish();
			} else {
				DialogUtil
						.showConfirmDialog(this, "您确定要退出考试吗?");
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Time is saved each time the activity pauses; any exception is swallowed so the pause
		// still completes.
		try {
			saveExamProgress();
		} catch (Exception e) {
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	boolean scrollingToItem = false;
	int shownScreen = 0;
	private boolean examSubmitted = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result's "back" extra is a 1-based question number, so "5" shows index 4, with the
		// flag set so no load thread starts.
		if (data != null) {
			Bundle extras = data.getExtras();
			String back = extras.getString("back");
			Toast.makeText(this, "直接跳转到第" + back + "", 2000).show();
			showQuestion(Integer.parseInt(back) - 1, true);
		}

	}

	/**
	 * The save threads receive only this activity; these fields hold the id and text chosen last,
	 * set just before each thread starts.
	 */
	String currentAnswerId = "";
	String currentAnswerText = "";

	/**
	 * Reads the Answer tagged on the tapped button and copies its letter into the matching entries
	 * of answers. It starts a save thread for the question type, waits 300 ms, then shows the next
	 * question.
	 */
	public final void onAnswerChanged(CompoundButton buttonView) {

		Answer selected = (Answer) buttonView.getTag();

		String std = selected.getStandardAnswer();
		if (selected.getQuestionBaseTypeCode().equalsIgnoreCase("single")) {
			std.equalsIgnoreCase(selected.getQuestionAnswerText());

			// One save thread is started for each entry whose question id matches.
			for (Answer item : answers) {
				if (item.getQuestionID() == selected.getQuestionID()) {
					item.setQuestionAnswerText(selected.getQuestionAnswerText());// 这个状态是选中的状态
					currentAnswerId = item.getID();
					currentAnswerText = item.getQuestionAnswerText();
					new SingleAnswerSaveThread(this).start();
				}

			}
		} else if (selected.getQuestionBaseTypeCode().equalsIgnoreCase("judge")) {
			std.equalsIgnoreCase(selected.getQuestionAnswerText().replace("", "").replace("", ""));

			for (Answer item : answers) {
				if (item.getQuestionID() == selected.getQuestionID()) {
					item.setQuestionAnswerText(selected.getQuestionAnswerText());// 这个状态是选中的状态
					currentAnswerId = item.getID();
					currentAnswerText = item.getQuestionAnswerText();
					new JudgeAnswerSaveThread(this).start();
				}

			}
		} else if (selected.getQuestionBaseTypeCode().equalsIgnoreCase("multi")) {
			std.equalsIgnoreCase(selected.getQuestionAnswerText());

			for (Answer item : answers) {
				if (item.getQuestionID() == selected.getQuestionID()) {
					item.setQuestionAnswerText(selected.getQuestionAnswerText());// 这个状态是选中的状态
					currentAnswerId = item.getID();
					currentAnswerText = item.getQuestionAnswerText();
					new MultiAnswerSaveThread(this).start();
				}

			}

		}
		// The 300 ms sleep blocks the calling thread before the page changes.
		try {
			Thread.sleep(300);
		} catch (Exception ex) {

		}

		// On the last question, showQuestion ignores the index that is one past the end, so the
		// page stays.
		this.showQuestion(currentIndex + 1, false);
	}

	/**
	 * Added to usedSeconds when saveExamProgress writes the exam time.
	 */
	int pendingSeconds = 0;
	/**
	 * Starts as true and is set to true again by startCountdown.
	 */
	boolean examStarted = true;

}
