/*
 * Turns a tap on a row of uiJiaoCaiStudy's list into an Intent whose extras carry that task's id
 * and textbook id, then slides the new screen in from the right.
 */
package net.talrolor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import net.belsara.R;
import net.pelvedex.bean.JiaoCaiStudy;

/**
 * Opens the tapped task's textbook content in uiJiaoCaiShow, which counts the study time for it.
 */
final class StudyItemClickListener implements AdapterView.OnItemClickListener {
	final uiJiaoCaiStudy owner;

	StudyItemClickListener(uiJiaoCaiStudy uijiaocaistudy) {
		owner = uijiaocaistudy;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// Position i is used directly as an index into studyList, so the rows must follow
		// studyList's order.
		JiaoCaiStudy study = owner.studyList.get(i);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("StudyID", study.getId());
		bundle.putString("JiaoCaiID", study.getJiaoCaiID());
		intent.putExtras(bundle);
		intent.setClass(owner, uiJiaoCaiShow.class);
		owner.startActivity(intent);
		// This must follow startActivity to set the animation for this switch.
		owner.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
}
