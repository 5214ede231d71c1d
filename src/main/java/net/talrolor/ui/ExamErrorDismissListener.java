/*
 * OK-button handler for the load-failure dialog: it dismisses the dialog, then finishes the exam
 * screen reached through the handler.
 */
package net.talrolor.ui;

import android.content.DialogInterface;

final class ExamErrorDismissListener implements DialogInterface.OnClickListener {
	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
		handler.exam.finish();
	}

	ExamErrorDismissListener(ExamLoadHandler handler) {
		this.handler = handler;
	}

	final ExamLoadHandler handler;
}
