/*
 * Takes a loaded task list on the main thread and shows it in uiJiaoCaiStudy's list, then sets
 * loading state 2.
 */
package net.talrolor.ui;

import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * Shows the loaded study tasks.
 */
final class StudyHandler extends Handler {
	final uiJiaoCaiStudy owner;

	StudyHandler(uiJiaoCaiStudy uijiaocaistudy) {
		super();
		owner = uijiaocaistudy;
	}

	@Override
	public final void handleMessage(Message message) {
		// Clearing first means each load replaces the shown tasks instead of appending to them.
		owner.studyList.clear();
		owner.studyList.addAll((List) message.obj);
		owner.adapter.notifyDataSetChanged();
		owner.setLoadingState(2);
	}
}
