/*
 * Adapter for the question navigation list. Each entry of the items list is a map holding itemText
 * and itemValue, and becomes a centered black TextView whose height is one fifth of the screen
 * width. Its background is a state list: one selected drawable for the pressed, focused or
 * selected states, and one of two idle drawables chosen by itemValue.
 */
package net.talrolor.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import net.belsara.R;

final class ExamQuestionNavAdapter extends BaseAdapter {
	public ExamQuestionNavAdapter(uiExamQuestionNav nav, Context context, ArrayList items) {
		this.nav = nav;
		this.context = context;
		this.items = items;
	}

	public final int getCount() {
		return items.size();
	}

	/**
	 * Returns the position itself, not the map, so code that needs the data reads items directly.
	 */
	public final Object getItem(int position) {
		return Integer.valueOf(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused, so each call builds a fresh TextView.
		TextView textView = new TextView(context);
		HashMap<String, Object> item = items.get(position);
		textView.setText(item.get("itemText").toString());
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(24.0F);
		textView.setLayoutParams(new AbsListView.LayoutParams(
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
		textView.setGravity(Gravity.CENTER);
		// Height comes from the default display width: on a screen 720 pixels wide, each cell is
		// 720 / 5 = 144 pixels tall.
		textView.setHeight(((WindowManager) nav.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 5);
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(
				new int[] { android.R.attr.state_pressed },
				nav.getResources().getDrawable(R.drawable.list_selected));
		drawable.addState(
				new int[] { android.R.attr.state_focused },
				nav.getResources().getDrawable(R.drawable.list_selected));
		drawable.addState(
				new int[] { android.R.attr.state_selected },
				nav.getResources().getDrawable(R.drawable.list_selected));
		// An itemValue of "1" selects list_unselected2 for the idle state, and any other value
		// selects list_unselected. The entry with all three flags negated matches only when the
		// view is neither focused, pressed nor selected.
		if (item.get("itemValue").equals("1"))
			drawable
					.addState(
							new int[] { -android.R.attr.state_focused, -android.R.attr.state_pressed, -android.R.attr.state_selected, },
							context.getResources().getDrawable(R.drawable.list_unselected2));
		else
			drawable
					.addState(
							new int[] { -android.R.attr.state_focused, -android.R.attr.state_pressed, -android.R.attr.state_selected, },
							context.getResources().getDrawable(R.drawable.list_unselected));
		textView.setBackgroundDrawable(drawable);
		return textView;
	}

	final uiExamQuestionNav nav;
	private ArrayList<HashMap<String, Object>> items;
	private Context context;
	private int selectedIndex = -1;
}
