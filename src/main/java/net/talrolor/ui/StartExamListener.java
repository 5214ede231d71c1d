/*
 * Starts uiExam from uiJiaoCaiNav with the exam settings packed as String extras, then finishes
 * the navigation screen with a slide-in-from-right transition.
 */
package net.talrolor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.belsara.R;
import net.pelvedex.bean.Dict;

final class StartExamListener implements android.view.View.OnClickListener {
	final uiJiaoCaiNav activity;

	StartExamListener(uiJiaoCaiNav uijiaocainav) {
		activity = uijiaocainav;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// There are two modes. An enabled question-count spinner sends its count and zero for both
		// review counts. A disabled spinner sends allquestionnum 0, and sends each review count
		// only if its box is checked. For example, with the spinner disabled and only
		// noAnswerCheckBox checked with noAnswerCount 12, the values are 0, 12 and 0.
		if (activity.questionNumSpinner.isEnabled()) {
			Dict dict = (Dict) activity.questionNumSpinner.getSelectedItem();
			bundle.putString("allquestionnum", dict.getId());
			bundle.putString("noanswerquestionnum", "0");
			bundle.putString("erroranswerquestionnum", "0");
		} else {
			bundle.putString("allquestionnum", "0");
			if (activity.noAnswerCheckBox.isChecked())
				bundle.putString("noanswerquestionnum",
						String.valueOf(activity.noAnswerCount));
			else
				bundle.putString("noanswerquestionnum", "0");
			if (activity.answerErrorCheckBox.isChecked())
				bundle.putString("erroranswerquestionnum",
						String.valueOf(activity.errorCount));
			else
				bundle.putString("erroranswerquestionnum", "0");
		}
		bundle.putString("examtime",
				String.valueOf(activity.examSeconds));
		// Both score extras are the ids of the selected Dict items.
		bundle.putString(
				"questionallacore",
				((Dict) activity.allScoreSpinner.getSelectedItem()).getId());
		bundle.putString(
				"questionjgscore",
				((Dict) activity.passScoreSpinner.getSelectedItem()).getId());
		// whereClause is passed on unchanged as sqlfilterexamcat.
		bundle.putString("sqlfilterexamcat", activity.whereClause);
		intent.putExtras(bundle);
		intent.setClass(activity, uiExam.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
		activity.finish();
	}
}
