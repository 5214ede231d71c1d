/*
 * Runs on the main thread when the exam loader reports back: it dismisses the loading dialog, then
 * either shows a no-questions alert or opens the first question.
 */
package net.talrolor.ui;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import net.belsara.R;

final class ExamLoadHandler extends Handler {
	ExamLoadHandler(uiExam exam) {
		this.exam = exam;
	}

	public final void handleMessage(Message msg){
		if (exam.loadingDialog != null) {
			exam.loadingDialog.dismiss();
		}
		if (exam.answers.size() == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(exam);
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setTitle("加载失败，没有找到试题。");
			builder.setPositiveButton(R.string.sure,
					new ExamErrorDismissListener(this));
			builder.show();
		} else {
			// The answer count is checked before msg.what, so progress is saved whenever answers
			// exist and review mode is off, even when msg.what reports an error.
			if (!exam.lookAnswerMode) {
				exam.saveExamProgress();
			}
			if (msg.what == 1)
				exam.showQuestion(0, false);
			else {
				Toast.makeText(exam, "加载出错", Toast.LENGTH_LONG).show();
			}
		}

	}

	final uiExam exam;
}
