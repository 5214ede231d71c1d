/*
 * Reopens the exam screen for this result's grade. It passes gradeID together with isLookAnswer
 * set to "Y", and the screen slides in from the right.
 */
package net.talrolor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.belsara.R;

final class ResultLookAnswerClickListener implements View.OnClickListener {
	public final void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("gradeID", result.gradeId);
		bundle.putString("isLookAnswer", "Y");
		intent.putExtras(bundle);
		intent.setClass(result, uiExam.class);
		result.startActivity(intent);
		result.overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);

	}

	ResultLookAnswerClickListener(uiExamResult result) {
		this.result = result;
	}

	final uiExamResult result;
}
