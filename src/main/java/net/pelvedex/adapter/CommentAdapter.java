/*
 * Adapts a caller-owned list of Comment objects to bbs_comment_listitem rows, reusing recycled
 * views. The list is read live, so changes to it appear once the caller notifies the adapter.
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
import net.pelvedex.bean.Comment;

/**
 * Rows of a post's comments: the user's face (tagged with its Comment), author, content and date.
 */
public class CommentAdapter extends BaseAdapter {
	private final Context context;
	private final List<Comment> comments;

	public CommentAdapter(Context context, List<Comment> comments) {
		this.context = context;
		this.comments = comments;
	}

	public int getCount() {
		return comments.size();
	}

	public Object getItem(int position) {
		return comments.get(position);
	}

	public long getItemId(int position) {
		// The id is just the position, so it does not stay stable when the list changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its child views, and every field is rewritten below so no earlier
		// comment shows through.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.bbs_comment_listitem, null);
		Comment com = comments.get(position);
		// The face view carries its Comment so a click handler can recover the comment from the
		// view.
		convertView.findViewById(R.id.comment_listitem_userface).setTag(com);
		((TextView) convertView.findViewById(R.id.comment_listitem_author)).setText(com.getAuthor() + "  " + com.getPubDate());
		((TextView) convertView.findViewById(R.id.comment_listitem_content)).setText(com.getContent());
		return convertView;
	}
}
