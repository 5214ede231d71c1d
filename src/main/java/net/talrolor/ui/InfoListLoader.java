/*
 * Background thread that picks a SQL filter from the record screen's type and reads one page of
 * My_Info rows with it. It sends the row count, the wrapped list and the load mode to the handler.
 */
package net.talrolor.ui;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import net.pelvedex.bean.Info;
import net.pelvedex.bean.InfoDao;
import net.pelvedex.bean.InfoList;

final class InfoListLoader extends Thread {
	public final void run() {
		Message message = new Message();
		InfoList list;
		// Only the types Jhtz and OtherInfo set a filter, compared ignoring case. Any other type
		// keeps whatever record.filter already held. Because the filter is stored on the screen,
		// it also applies to later pages.
		if (record.type.equalsIgnoreCase("Jhtz")) {
			record.filter =" TypeCode='计划' or TypeCode='通知'  ";
		}else if (record.type.equalsIgnoreCase("OtherInfo"))
		{
			record.filter =" TypeCode='事故案例'  or TypeCode='规章办法'  or TypeCode='参考资料'  ";
		}
		list = new InfoList();
		InfoDao infoDao = new InfoDao(record.getApplicationContext());
		// No order clause; pageIndex counts from 0 and queryList's page from 1, 20 rows per page.
		List<Info> infolist = infoDao.queryList(Info.class, "My_Info",
				new String[] { "*" }, record.filter, null, null, this.pageIndex + 1,
				20);

		list.setInfolist(infolist);
		message.what = infolist.size();
		
		message.obj = list;
		message.arg1 = this.loadMode;
		message.arg2 = 1;
		handler.sendMessage(message);
	}

	InfoListLoader(uiInfoRecord record, int loadMode, int pageIndex, Handler handler) {
		this.record = record;
		this.loadMode = loadMode;
		this.pageIndex = pageIndex;
		this.handler = handler;
	}

	private final int pageIndex;
	private final Handler handler;
	final uiInfoRecord record;
	private final int loadMode;
}
