/*
 * Opens the detail screen for a tapped information row, passing its ID, subject, body and the
 * list's type name in a bundle, with a slide-in-from-right animation.
 */
package net.talrolor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import net.belsara.R;
import net.pelvedex.bean.Info;

final class InfoRecordItemClickListener implements  AdapterView.OnItemClickListener {
	public void onItemClick(AdapterView<?> parent,View clickView, int position, long id) {
		Info info;
		// Position 0 and the footer are ignored. A bare TextView row only has its Info read.
		// Navigation happens only for rows whose info_record_list_name view holds the Info tag.
		if (position != 0 && clickView != record.footerView) {
			if (clickView instanceof TextView){
				info = (Info) clickView.getTag();
			}else
			{
				info = (Info) ((TextView) clickView
						.findViewById(R.id.info_record_list_name)).getTag();
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("InfoID", info.getInfoID());
				bundle.putString("Title", info.getSubject());
				bundle.putString("Content", info.getBody());
				bundle.putString("TypeName", record.typeName);
				intent.putExtras(bundle);
				intent.setClass(record, uiInfoShow.class);
				record.startActivity(intent);
				record.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		}
	}

	InfoRecordItemClickListener(uiInfoRecord record) {
		this.record = record;
	}

	final uiInfoRecord record;
}
