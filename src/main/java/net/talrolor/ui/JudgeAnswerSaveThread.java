package net.talrolor.ui;

/**
 * Stores the chosen answer like SingleAnswerSaveThread.
 */
final class JudgeAnswerSaveThread extends SingleAnswerSaveThread {
	JudgeAnswerSaveThread(uiExam exam) {
		super(exam);
	}
}
