/*
 * Opens uiInfoShow for a tapped inbox row. Position 0 and the footer are skipped. The Info stored
 * as the tag of the row's name TextView supplies its ID, subject and body, which go into a Bundle
 * together with a fixed type name.
 */
package net.talrolor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import net.belsara.R;
import net.pelvedex.bean.Info;

final class InfoItemClickListener implements AdapterView.OnItemClickListener {
	InfoItemClickListener(final uiSystemInfoRecord uiSystemInfoRecord) {
		owner = uiSystemInfoRecord;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		if (position == 0 || view == owner.footerView) {
			return;
		}
		Info info = null;
		// A row that is itself a TextView only has its tag read, and no screen is opened.
		if (view instanceof TextView) {
			info = (Info) view.getTag();
		} else {
			final TextView textView = (TextView) view
					.findViewById(R.id.info_record_list_name);
			info = (Info) textView.getTag();
			final Intent intent = new Intent();
			final Bundle bundle = new Bundle();
			bundle.putString("InfoID", info.getInfoID());
			bundle.putString("Title", info.getSubject());
			bundle.putString("Content", info.getBody());
			bundle.putString("TypeName", "系统消息");
			intent.putExtras(bundle);
			intent.setClass(owner, uiInfoShow.class);
			owner.startActivity(intent);
			// This must follow startActivity so that the slide-from-right animation applies to
			// that launch.
			owner.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
	}

	final uiSystemInfoRecord owner;
}
