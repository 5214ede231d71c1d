/*
 * Opens the exam result screen for the grade this record view shows. It passes that grade's
 * gradeId as the gradeID extra, and the screen slides in from the right.
 */
package net.talrolor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.belsara.R;

final class RecordViewResultClickListener implements View.OnClickListener {
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("gradeID", view.gradeId);
		intent.putExtras(bundle);
		intent.setClass(view, uiExamResult.class);
		view.startActivity(intent);
		view.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	RecordViewResultClickListener(uiExamRecordView view) {
		this.view = view;
	}

	final uiExamRecordView view;
}
