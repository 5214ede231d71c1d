/*
 * One object serves as the number button's click handler, the seek bar's listener and the dialog's
 * OK handler, sharing the seek bar and dialog through fields on uiPractice.
 */
package net.talrolor.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.SeekBar;

/**
 * The question number: a dialog with a seek bar over all questions; OK jumps to the chosen one.
 */
final class PracticeQuestionNumClickListener implements View.OnClickListener, DialogInterface.OnClickListener,
		SeekBar.OnSeekBarChangeListener {
	final uiPractice owner;

	PracticeQuestionNumClickListener(uiPractice owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		// With no questions there is nothing to jump to, and setMax would get -1.
		if (owner.questionCount == 0) {
			return;
		}
		owner.seekBar = new SeekBar(owner);
		// Progress is a zero-based index: with 50 questions it runs 0 to 49.
		owner.seekBar.setMax(owner.questionCount - 1);
		owner.seekBar.setProgress(owner.currentIndex);
		owner.seekBar.setOnSeekBarChangeListener(this);
		owner.alertDialog = new AlertDialog.Builder(owner).setTitle(title(owner.currentIndex))
				.setView(owner.seekBar).setPositiveButton("确定", this).setNegativeButton("取消", null).show();
	}

	public final void onClick(DialogInterface dialog, int which) {
		uiPractice.showQuestion(owner, owner.seekBar.getProgress(), false);
	}

	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Keeps the title in step while dragging, e.g. progress 4 of 50 reads 跳转到第5/50题.
		owner.alertDialog.setTitle(title(progress));
	}

	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	public final void onStopTrackingTouch(SeekBar seekBar) {
	}

	private String title(int index) {
		return "跳转到第" + (index + 1) + "/" + owner.questionCount + "题";
	}
}
