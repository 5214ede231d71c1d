package net.pelvedex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import net.belsara.R;

/**
 * The emoji grid of the post editor: each item id is the emoji's drawable, each view is tagged with
 * the text the emoji stands for in a post.
 */
public class EmojiAdapter extends BaseAdapter {
	private static final int[] DRAWABLES = { R.drawable.emoji_smile, R.drawable.emoji_laugh, R.drawable.emoji_cry, R.drawable.emoji_angry };
	private static final String[] TEXTS = { "[微笑]", "[大笑]", "[哭]", "[怒]" };
	private final Context context;

	public EmojiAdapter(Context context) {
		this.context = context;
	}

	public int getCount() {
		return DRAWABLES.length;
	}

	public Object getItem(int position) {
		return TEXTS[position];
	}

	public long getItemId(int position) {
		return DRAWABLES[position];
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = convertView == null ? new ImageView(context) : (ImageView) convertView;
		view.setImageResource(DRAWABLES[position]);
		view.setTag(TEXTS[position]);
		return view;
	}
}
