package net.talrolor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.belsara.R;

/**
 * Reopens uiExam for this grade with isLookAnswer set to "Y" to review answers, sliding in from
 * the right.
 */
final class ResultLookAnswerClickListener implements View.OnClickListener {
	public final void onClick(View paramView) {
		Intent intent = new Intent();
		Bundle localBundle = new Bundle();
		localBundle.putString("gradeID", result.gradeId);
		localBundle.putString("isLookAnswer", "Y");
		intent.putExtras(localBundle);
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
