/*
 * Gives the ranking list one row per EntityRang, so a row's place is its list position plus one.
 * getView resolves two drawables by name at run time. A medal named after the place replaces the
 * number when such a drawable exists. The head image uses the name that getHeaderUrl returns and
 * falls back to headportrait0 when there is no drawable of that name.
 */
package net.pelvedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.belsara.R;
import net.pelvedex.bean.EntityRang;

/**
 * Rows of the ranking: place (a medal for the first three), head portrait, name and unit, and
 * the ranked total.
 */
public class RangListAdapter extends BaseAdapter {
	private final Context context;
	private final List<EntityRang> rangs;

	public RangListAdapter(Context context, List<EntityRang> rangs) {
		this.context = context;
		this.rangs = rangs;
	}

	public int getCount() {
		return rangs.size();
	}

	public Object getItem(int position) {
		return rangs.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled. Every view below is set on each call, so no state carries over from
		// the row's previous place.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.rank_listitem, null);
		EntityRang rang = rangs.get(position);
		TextView place = (TextView) convertView.findViewById(R.id.rank_listitem_place);
		ImageView medal = (ImageView) convertView.findViewById(R.id.rank_listitem_medal);
		// getIdentifier returns 0 when no drawable has that name. Position 0 looks up
		// charts_ranking_1, position 9 looks up charts_ranking_10, and any place without such a
		// drawable gets 0.
		int medalId = context.getResources().getIdentifier("charts_ranking_" + (position + 1), "drawable", context.getPackageName());
		place.setText(String.valueOf(position + 1));
		// Exactly one of the number and the medal is visible. Both visibilities are set on every
		// call because a recycled row may come in showing the other one.
		place.setVisibility(medalId == 0 ? View.VISIBLE : View.GONE);
		medal.setVisibility(medalId == 0 ? View.GONE : View.VISIBLE);
		if (medalId != 0)
			medal.setImageResource(medalId);
		// The header URL is used as a drawable name and is not downloaded. An unknown name gives
		// 0, and the row then shows the default portrait.
		int headId = context.getResources().getIdentifier(rang.getHeaderUrl(), "drawable", context.getPackageName());
		((ImageView) convertView.findViewById(R.id.rank_listitem_head)).setImageResource(headId != 0 ? headId : R.drawable.headportrait0);
		((TextView) convertView.findViewById(R.id.rank_listitem_name)).setText(rang.getFullName());
		((TextView) convertView.findViewById(R.id.rank_listitem_unit)).setText(rang.getUnitName());
		((TextView) convertView.findViewById(R.id.rank_listitem_total)).setText(String.valueOf(rang.getTotalNum()));
		return convertView;
	}
}
