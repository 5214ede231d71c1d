/*
 * Runs on a background thread. The three addQuestions calls share one list, so each later pool
 * skips ids already drawn and the counts add up without overlap. The grade row is written first so
 * each answer row can refer to its GradeID; the answers are then read back in ListOrder into
 * exam.answers. The handler gets 1 even when no question matched, and exam.answers is then left as
 * it was.
 */
package net.talrolor.ui;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.belsara.common.StringUtils;
import net.pelvedex.bean.Answer;
import net.pelvedex.bean.AnswerDao;
import net.pelvedex.bean.Question;
import net.pelvedex.bean.QuestionDao;

/**
 * Builds a new paper from the panel's extras: picks the questions (chosen count from the filter,
 * then unanswered and wrong ones), writes the 'examing' My_Exam_Grade row and one My_Exam_Answer
 * row per question, and loads them into the exam. Sends 1, or -1 with the exception.
 */
final class ExamInitThread extends Thread {
	public final void run() {
		Message message = new Message();
		try {
			Bundle extras = exam.getIntent().getExtras();
			String filter = extras.getString("sqlfilterexamcat");
			// An empty or blank filter becomes "1=1", which matches every row and keeps the later
			// "(...) and ..." clauses valid SQL.
			String where = filter == null || filter.trim().length() == 0 ? "1=1" : filter;
			QuestionDao questionDao = new QuestionDao(exam.getApplicationContext());
			List<Question> questions = new ArrayList<Question>();
			addQuestions(questionDao, questions, where, extras.getString("allquestionnum"));
			// The parentheses stop an OR inside the filter from binding to the added condition:
			// "a=1 or b=2" becomes "(a=1 or b=2) and IsAnswer='N'".
			addQuestions(questionDao, questions, "(" + where + ") and IsAnswer='N'",
					extras.getString("noanswerquestionnum"));
			// Selects questions answered wrong more often than right.
			addQuestions(questionDao, questions, "(" + where + ") and RightNum<ErrorNum",
					extras.getString("erroranswerquestionnum"));
			questionDao.close();

			AnswerDao answerDao = new AnswerDao(exam.getApplicationContext());
			if (questions.size() > 0) {
				String gradeId = UUID.randomUUID().toString();
				// A missing or unparsable exam time becomes 0 seconds.
				int examTime = StringUtils.parseIntOrDefault(extras.getString("examtime"), 0);
				double allScore = StringUtils.toDouble(extras.getString("questionallacore"));
				ContentValues grade = new ContentValues();
				grade.put("GradeID", gradeId);
				grade.put("PaperName", "模拟考试");
				grade.put("PaperScore", allScore);
				grade.put("BeginTime", StringUtils.now());
				grade.put("AllowExamTime", examTime);
				grade.put("ExamTime", 0);
				grade.put("GradeStatusCode", "examing");
				List<ContentValues> rows = new ArrayList<ContentValues>();
				rows.add(grade);
				answerDao.insertbat("My_Exam_Grade", rows);

				rows = new ArrayList<ContentValues>();
				for (int i = 0; i < questions.size(); i++) {
					Question question = questions.get(i);
					ContentValues answer = new ContentValues();
					answer.put("ID", UUID.randomUUID().toString());
					answer.put("GradeID", gradeId);
					answer.put("QuestionID", question.getQuestionID());
					answer.put("QuestionBaseTypeCode", question.getQuestionBaseTypeCode());
					answer.put("QuestionText", question.getQuestionText());
					answer.put("SelectAnswer", question.getSelectAnswer());
					answer.put("StandardAnswer", question.getStandardAnswer());
					// The total score is split evenly: a total of 100 over 40 questions gives 2.5
					// each.
					answer.put("QuestionScore", allScore / questions.size());
					answer.put("IsMustRight", question.getIsMustRight());
					// ListOrder records the draw order, and the read-back sorts on it, so the exam
					// shows questions in the order they were picked.
					answer.put("ListOrder", i);
					rows.add(answer);
				}
				answerDao.insertbat("My_Exam_Answer", rows);
				// These exam fields are set on this thread before the message is sent, and the
				// handler reads them after it arrives.
				exam.gradeId = gradeId;
				exam.limitSeconds = examTime;
				exam.usedSeconds = 0;
				exam.answers = answerDao.queryList(Answer.class, "My_Exam_Answer", new String[] { "*" },
						"GradeID=?", new String[] { gradeId }, "ListOrder asc", null, null);
			}
			answerDao.close();
			message.what = 1;
		} catch (Exception e) {
			e.printStackTrace();
			message.what = -1;
			// obj carries the exception alongside the -1.
			message.obj = e;
		}
		handler.sendMessage(message);
	}

	/** Adds up to count random questions matching where that are not chosen yet. */
	private static void addQuestions(QuestionDao dao, List<Question> questions, String where, String count) {
		// A count that is missing, unparsable or not positive adds nothing and skips the query.
		int n = StringUtils.parseIntOrDefault(count, 0);
		if (n <= 0)
			return;
		List<String> ids = new ArrayList<String>();
		for (Question question : questions)
			ids.add(question.getQuestionID());
		// random() shuffles the pool, and the first n unseen rows are kept. For example, with n 3,
		// q5 already chosen and rows q5, q2, q9, q1, this adds q2, q9 and q1.
		for (Question question : dao.queryList(Question.class, "My_Question", new String[] { "*" }, where, null,
				"random()", null, null)) {
			if (n > 0 && !ids.contains(question.getQuestionID())) {
				questions.add(question);
				n--;
			}
		}
	}

	ExamInitThread(uiExam exam, Handler handler) {
		this.exam = exam;
		this.handler = handler;
	}

	private final Handler handler;
	final uiExam exam;
}
