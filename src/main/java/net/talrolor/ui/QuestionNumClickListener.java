package net.talrolor.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the question-number grid; entries are "number,1" for answered and "number,0" for open
 * questions. The chosen number comes back in onActivityResult.
 */
final class QuestionNumClickListener implements View.OnClickListener {
	public final void onClick(View v) {
		StringBuilder par = new StringBuilder();
		for (int i = 0; i < exam.answers.size(); i++) {
			String text = exam.answers.get(i).getQuestionAnswerText();
			if (i > 0)
				par.append("&");
			par.append(i + 1).append(text == null || text.length() == 0 ? ",0" : ",1");
		}
		Intent intent = new Intent(exam, uiExamQuestionNav.class);
		intent.putExtra("par", par.toString());
		exam.startActivityForResult(intent, 1);
	}

	QuestionNumClickListener(uiExam exam) {
		this.exam = exam;
	}

	final uiExam exam;
}
