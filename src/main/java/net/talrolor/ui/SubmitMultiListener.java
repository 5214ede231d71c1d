package net.talrolor.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import net.belsara.R;
import net.pelvedex.bean.Question;

/**
 * The finished button of a multiple-choice question: the ticked letters, in option order, must equal
 * the standard answer. Right options turn green and wrongly ticked ones red; the result is counted
 * like a single choice, the explanation shows, and a right answer moves on after 300 ms.
 */
final class SubmitMultiListener implements View.OnClickListener {
	final uiPractice owner;

	SubmitMultiListener(uiPractice owner) {
		this.owner = owner;
	}

	public final void onClick(View view) {
		LinearLayout contentView = (LinearLayout) view.getParent();
		LinearLayout group = (LinearLayout) contentView.findViewWithTag("gxxitem");
		Question question = null;
		String answer = "";
		for (int i = 0; i < group.getChildCount(); i++) {
			CheckBox checkBox = (CheckBox) group.getChildAt(i);
			question = (Question) checkBox.getTag();
			if (checkBox.isChecked()) {
				answer += question.getUserSelectAnswer();
			}
		}
		if (question == null) {
			return;
		}
		String standardAnswer = question.getStandardAnswer();
		boolean rightAnswer = answer.equalsIgnoreCase(standardAnswer);
		for (int i = 0; i < group.getChildCount(); i++) {
			CheckBox checkBox = (CheckBox) group.getChildAt(i);
			String letter = ((Question) checkBox.getTag()).getUserSelectAnswer();
			if (standardAnswer.contains(letter)) {
				checkBox.setTextColor(Color.rgb(3, 103, 26));
			} else if (checkBox.isChecked()) {
				checkBox.setTextColor(Color.rgb(151, 3, 10));
			}
		}
		owner.recordAnswerResult(question, contentView, true, rightAnswer);
		contentView.findViewById(R.id.explain_detail).setVisibility(View.VISIBLE);
		if (rightAnswer) {
			try {
				Thread.sleep(300);
			} catch (Exception e) {
			}
			uiPractice.showQuestion(owner, owner.currentIndex + 1, false);
		}
	}
}
