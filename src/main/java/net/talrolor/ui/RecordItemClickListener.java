/*
 * Opens the record view screen for a tapped exam record row, passing only its gradeID, with a
 * slide-in-from-right animation.
 */
package net.talrolor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import net.belsara.R;
import net.pelvedex.bean.Grade;

final class RecordItemClickListener implements AdapterView.OnItemClickListener {
	public void onItemClick(AdapterView<?> parent,View clickView, int position, long id) {
		Grade grade;
		// Position 0, the footer and bare TextView rows start nothing. Other rows carry their
		// Grade as the tag of the exam_record_list_name view.
		if (position != 0 && clickView != record.footerView) {
			if (clickView instanceof TextView){
				grade = (Grade) clickView.getTag();
			}else
			{
				grade = (Grade) ((TextView) clickView
						.findViewById(R.id.exam_record_list_name)).getTag();
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("gradeID", grade.getGradeID());
				intent.putExtras(bundle);
				intent.setClass(record, uiExamRecordView.class);
				record.startActivity(intent);
				record.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		}
	}

	RecordItemClickListener(uiExamRecord record) {
		this.record = record;
	}

	final uiExamRecord record;
}
