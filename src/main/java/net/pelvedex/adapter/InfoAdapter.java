/*
 * Gives a list view one row per Info from the list passed to the constructor. That list is held as
 * given, not copied, and getCount, getItem and getView read it directly. Each row shows the
 * subject and the last update time, and the Info is kept on the row.
 */
package net.pelvedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.belsara.R;
import net.pelvedex.bean.Info;

/**
 * Rows of the info lists: subject (tagged with its Info) and last update time.
 */
public class InfoAdapter extends BaseAdapter {
	private final Context context;
	private final List<Info> infos;

	public InfoAdapter(Context context, List<Info> infos) {
		this.context = context;
		this.infos = infos;
	}

	public int getCount() {
		return infos.size();
	}

	public Object getItem(int position) {
		return infos.get(position);
	}

	public long getItemId(int position) {
		// The id is simply the row position, so an id does not stay with its Info when the list is
		// reordered or shortened.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when the list view has none to recycle. A recycled row still
		// holds the previous Info's views, so every text and tag below is set again.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.info_record_listitem, null);
		Info info = infos.get(position);
		TextView name = (TextView) convertView.findViewById(R.id.info_record_list_name);
		name.setText(info.getSubject());
		// Storing the Info as the name view's tag lets a click handler get the row's Info back
		// from the view alone.
		name.setTag(info);
		((TextView) convertView.findViewById(R.id.info_record_list_time)).setText(info.getLastUpdateTimeSys());
		return convertView;
	}
}
