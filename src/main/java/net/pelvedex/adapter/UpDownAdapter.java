/*
 * Gives the data-sync screen one row per UpDown and keeps each row's checkbox state in the public
 * checkStates list, index for index with the items. checkStates is filled once in the constructor
 * with one entry for each item present at that time. getView reads and writes it by position, and
 * the calling screen reads it to decide which steps to run.
 */
package net.pelvedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.belsara.R;
import net.pelvedex.bean.UpDown;

/**
 * Rows of the data-sync screen: a checkbox choosing whether the step runs (checkStates, one per
 * row, all checked at first), the step's name and its status.
 */
public class UpDownAdapter extends BaseAdapter {
	private final Context context;
	private final List<UpDown> items;
	public final List<Boolean> checkStates = new ArrayList<Boolean>();

	public UpDownAdapter(Context context, List<UpDown> items) {
		this.context = context;
		this.items = items;
		// One TRUE is added per item, so every row starts checked and checkStates.get(position) in
		// getView always finds an entry for those items.
		for (int i = 0; i < items.size(); i++)
			checkStates.add(Boolean.TRUE);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.updown_listitem, null);
		UpDown item = items.get(position);
		CheckBox check = (CheckBox) convertView.findViewById(R.id.updown_listitem_check);
		// A recycled checkbox still carries the listener of its previous position. Clearing it
		// first stops setChecked from writing this row's state into the old row's slot.
		check.setOnCheckedChangeListener(null);
		check.setChecked(checkStates.get(position));
		// position is final, so this listener records changes under the row's current position.
		// The next getView replaces the listener when the view is reused.
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				checkStates.set(position, checked);
			}
		});
		((TextView) convertView.findViewById(R.id.updown_listitem_name)).setText(item.getName());
		((TextView) convertView.findViewById(R.id.updown_listitem_nums)).setText(item.getUpdateNums());
		return convertView;
	}
}
