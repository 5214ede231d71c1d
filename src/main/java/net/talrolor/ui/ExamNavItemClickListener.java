package net.talrolor.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class ExamNavItemClickListener implements AdapterView.OnItemClickListener
{
	ExamNavItemClickListener(uiExamQuestionNav nav) {
		this.nav = nav;
	}

	public final void onItemClick(AdapterView<?> parent, View paramView,
			int paramInt, long id) {
		Intent intent = new Intent();
		// Returns the tapped entry's itemText under "back" with result code 1, then closes the
		// navigator.
		intent.putExtra("back", ((HashMap) nav.items.get(paramInt))
				.get("itemText").toString());
		nav.setResult(1, intent);
		nav.finish();
	}

	final uiExamQuestionNav nav;
}
