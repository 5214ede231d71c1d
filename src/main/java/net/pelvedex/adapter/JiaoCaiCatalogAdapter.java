/*
 * Gives the chapter navigator one row per JiaoCaiContent, in list order, from the list passed to
 * the constructor. getView shows each name only after StringCodec.decode has run on it, and tags
 * the title view with its JiaoCaiContent. Only the context and the list are kept.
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
import net.belsara.common.StringCodec;
import net.pelvedex.bean.JiaoCaiContent;
import net.talrolor.ui.uiJiaoCaiNav;

/**
 * Rows of the chapter navigator: the chapter name (decoded), tagged with its JiaoCaiContent.
 */
public class JiaoCaiCatalogAdapter extends BaseAdapter {
	private final Context context;
	private final List<JiaoCaiContent> contents;

	public JiaoCaiCatalogAdapter(Context context, List<JiaoCaiContent> contents, String moduleType, String jiaoCaiId,
			uiJiaoCaiNav nav) {
		this.context = context;
		this.contents = contents;
	}

	public int getCount() {
		return contents.size();
	}

	public Object getItem(int position) {
		return contents.get(position);
	}

	/**
	 * The id is the row position, not anything taken from the JiaoCaiContent.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated only when nothing is recycled. Both the text and the tag are reset on
		// every call, so a reused row never shows a stale chapter.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.jiaocailearn_listitem, null);
		JiaoCaiContent content = contents.get(position);
		TextView title = (TextView) convertView.findViewById(R.id.jiaocailearn_listitem_title);
		// The stored name is passed through StringCodec.decode before display, with an empty
		// string as the second argument.
		title.setText(StringCodec.decode(content.getName(), ""));
		// The tag lets the click handler read back which JiaoCaiContent a row stands for.
		title.setTag(content);
		return convertView;
	}
}
