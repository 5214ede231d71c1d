package net.talrolor.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Closes the loading dialog and shows the first question of the new paper; a paper with no
 * questions, or a failed build, closes the exam screen with a toast.
 */
final class ExamInitHandler extends Handler {
	public final void handleMessage(Message msg) {
		if (exam.loadingDialog != null)
			exam.loadingDialog.dismiss();
		if (msg.what == 1 && exam.answers.size() > 0) {
			exam.showQuestion(0, false);
		} else {
			Toast.makeText(exam, "加载失败，没有找到试题。", 3000).show();
			exam.finish();
		}
	}

	ExamInitHandler(uiExam exam) {
		this.exam = exam;
	}

	final uiExam exam;
}
