/*
 * When a navigation cell is tapped, it returns that cell's itemText to the calling activity as the
 * "back" extra with result code 1, then closes the navigation screen.
 */
package net.talrolor.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;


final class ExamNavItemClickListener implements AdapterView.OnItemClickListener
{
	ExamNavItemClickListener(uiExamQuestionNav nav) {
		this.nav = nav;
	}

	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent();
		intent.putExtra("back", nav.items.get(position)
				.get("itemText").toString());
		nav.setResult(1, intent);
		nav.finish();
	}

	final uiExamQuestionNav nav;
}
