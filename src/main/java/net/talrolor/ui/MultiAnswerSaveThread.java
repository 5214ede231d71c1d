package net.talrolor.ui;

/**
 * Stores the chosen answer like SingleAnswerSaveThread.
 */
final class MultiAnswerSaveThread extends SingleAnswerSaveThread {
	MultiAnswerSaveThread(uiExam exam) {
		super(exam);
	}
}
