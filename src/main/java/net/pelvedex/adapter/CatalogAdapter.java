package net.pelvedex.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.belsara.R;
import net.pelvedex.bean.JiaoCaiCat;

/**
 * Rows of the textbook download centre: the category name (tagged with its JiaoCaiCat) and an
 * arrow: a drill arrow for a category with children, a download mark for a textbook not yet
 * downloaded, a downloaded mark (tagged "1", so taps are ignored) for a downloaded one.
 */
public class CatalogAdapter extends BaseAdapter {
	private final Context context;
	private final List<JiaoCaiCat> cats;

	public CatalogAdapter(Context context, List<JiaoCaiCat> cats, Activity activity) {
		this.context = context;
		this.cats = cats;
	}

	public int getCount() {
		return cats.size();
	}

	public Object getItem(int position) {
		return cats.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.jiaocai_cat_listitem, null);
		JiaoCaiCat cat = cats.get(position);
		TextView name = (TextView) convertView.findViewById(R.id.jiaocai_cat_listitem_name);
		name.setText(cat.getName());
		name.setTag(cat);
		ImageView arrow = (ImageView) convertView.findViewById(R.id.jiaocai_cat_listitem_rightarrow);
		boolean downloaded = cat.getSubnums() == 0 && cat.getIsDownLoad() == 1;
		arrow.setTag(downloaded ? "1" : null);
		arrow.setImageResource(cat.getSubnums() > 0 ? R.drawable.cat_arrow
				: downloaded ? R.drawable.cat_downloaded : R.drawable.cat_download);
		return convertView;
	}
}
