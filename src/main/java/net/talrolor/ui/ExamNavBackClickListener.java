/*
 * Back-button click handler that finishes the question navigation screen.
 */
package net.talrolor.ui;

import android.view.View;

final class ExamNavBackClickListener implements View.OnClickListener {
	public final void onClick(View v) {
		nav.finish();
	}

	ExamNavBackClickListener(uiExamQuestionNav nav) {
		this.nav = nav;
	}

	final uiExamQuestionNav nav;
}
