package net.talrolor.ui;

import android.content.ContentValues;
import android.view.View;

import net.pelvedex.bean.Question;
import net.pelvedex.bean.QuestionDao;

/**
 * The favourite button: sets or clears My_Question.IsFav ("Y"/"N") of the current question, then
 * shows the question again so the button's icon follows.
 */
final class FavoriteClickListener implements View.OnClickListener {
	final uiPractice owner;

	FavoriteClickListener(uiPractice owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		Question question = owner.currentQuestion;
		if (question.getQuestionID() == null) {
			return;
		}
		ContentValues cv = new ContentValues();
		cv.put("IsFav", "Y".equalsIgnoreCase(question.getIsFav()) ? "N" : "Y");
		QuestionDao dao = new QuestionDao(owner.getApplicationContext());
		dao.update("My_Question", cv, "QuestionID=?", new String[] { question.getQuestionID() });
		dao.close();
		uiPractice.showQuestion(owner, owner.currentIndex, true);
	}
}
