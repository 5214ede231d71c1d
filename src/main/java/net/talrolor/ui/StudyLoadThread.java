package net.talrolor.ui;

import android.os.Message;

import java.util.ArrayList;

import net.pelvedex.bean.JiaoCaiStudyList;

/**
 * Reads the cached study task list ("jiaocaistudylist", written by the data sync) and hands its tasks
 * to the screen's handler.
 */
final class StudyLoadThread extends Thread {
	final uiJiaoCaiStudy owner;

	StudyLoadThread(uiJiaoCaiStudy uijiaocaistudy) {
		super();
		owner = uijiaocaistudy;
	}

	@Override
	public final void run() {
		Message message = new Message();
		JiaoCaiStudyList list = (JiaoCaiStudyList) owner.app.loadObject("jiaocaistudylist");
		message.obj = list == null ? new ArrayList() : list.getJiaoCaiStudylist();
		owner.handler.sendMessage(message);
	}
}
