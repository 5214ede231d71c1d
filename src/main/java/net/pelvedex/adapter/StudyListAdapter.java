/*
 * Gives the study task list one row per JiaoCaiStudy, read from the list passed to the
 * constructor. Each row shows the textbook path and a line built from the learned seconds, the
 * required seconds and the state.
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
import net.pelvedex.bean.JiaoCaiStudy;

/**
 * Rows of the study task list: the task's textbook path, its learned/required seconds and its state.
 */
public class StudyListAdapter extends BaseAdapter {
	private final Context context;
	private final List<JiaoCaiStudy> studies;

	public StudyListAdapter(Context context, List<JiaoCaiStudy> studies) {
		this.context = context;
		this.studies = studies;
	}

	public int getCount() {
		return studies.size();
	}

	public Object getItem(int position) {
		return studies.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when the list view offers none to reuse. Both texts are set
		// on every call.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.jiaocai_study_listitem, null);
		JiaoCaiStudy study = studies.get(position);
		((TextView) convertView.findViewById(R.id.jiaocai_study_listitem_path)).setText(study.getJiaoCaiPath());
		((TextView) convertView.findViewById(R.id.jiaocai_study_listitem_time))
				.setText(study.getHadLearnTime() + "/" + study.getShouldLearnTime() + "秒  " + study.getState());
		return convertView;
	}
}
