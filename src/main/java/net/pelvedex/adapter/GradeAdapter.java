/*
 * Maps a caller-owned list of Grade records onto exam_record_listitem rows, recycling views and
 * reading the list live.
 */
package net.pelvedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;

import net.belsara.R;
import net.pelvedex.bean.Grade;

/**
 * Rows of the exam record list: paper name (tagged with its Grade), begin time and score.
 */
public class GradeAdapter extends BaseAdapter {
	private final Context context;
	private final List<Grade> grades;

	public GradeAdapter(Context context, List<Grade> grades) {
		this.context = context;
		this.grades = grades;
	}

	public int getCount() {
		return grades.size();
	}

	public Object getItem(int position) {
		return grades.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is passed in; otherwise each of its fields
		// is overwritten below.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.exam_record_listitem, null);
		Grade grade = grades.get(position);
		TextView name = (TextView) convertView.findViewById(R.id.exam_record_list_name);
		name.setText(grade.getPaperName());
		// The Grade tag lets a click handler recover the record. Below, the score is formatted
		// with one decimal place, so 87 gives "87.0" and 92.46 gives "92.5", and the unit
		// character is appended after it.
		name.setTag(grade);
		((TextView) convertView.findViewById(R.id.exam_record_list_time)).setText(grade.getBeginTime());
		((TextView) convertView.findViewById(R.id.exam_record_list_score))
				.setText(new DecimalFormat("0.0").format(grade.getGradeScore()) + "\u5206");
		return convertView;
	}
}
