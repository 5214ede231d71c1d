/*
 * Turns a loaded info list into one notice: the non-empty subjects are counted and joined one per
 * line, and StartService shows them. Afterwards onInfoLoaded is called, except when the list has
 * no entries.
 */
package net.talrolor.ui;

import android.os.Handler;
import android.os.Message;

import net.pelvedex.bean.Info;
import net.pelvedex.bean.InfoList;

final class StartServiceHandler extends Handler {
	final StartService owner;

	StartServiceHandler(StartService service) {
		this.owner = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		if(msg.what > 0) {
			try {
				InfoList infoList = (InfoList)msg.obj;
				String subjects = "";

				for(Info info : infoList.getInfolist()) {
					// For subjects A, empty and B this builds A$$B$, which gives count 2 and text
					// A\nB\n below.
					subjects += info.getSubject() + "$";
				}

				if(subjects.equalsIgnoreCase("")) {
					return;
				}

				if(subjects!=null && !subjects.equalsIgnoreCase("")) {
					// The subjects are split on '$'. The non-empty ones are counted and joined one per
					// line.
					String[] parts = subjects.split("\\$");
					String text = "";
					int count = 0;
					int index = 0;

					while(true) {
						if(index >= parts.length) {
							StartService.showInfoNotice(this.owner, count, text);
							break;
						}

						if(!parts[index].equalsIgnoreCase("")) {
							++count;
							text = text + parts[index] + "\n";
						}

						++index;
					}
				}
			} catch (Exception e) {
			}
		}

		// Reached for codes of zero or less and after a caught error, but not after the early
		// return above.
		this.owner.onInfoLoaded();
	}
}
