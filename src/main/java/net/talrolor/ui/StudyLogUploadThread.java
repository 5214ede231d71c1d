/*
 * Thread that makes one ApiClient.syncData call with the app context of the handler's owner and
 * reports nothing back; any exception is ignored.
 */
package net.talrolor.ui;

import net.pelvedex.api.ApiClient;
import net.belsara.common.StringCodec;

final class StudyLogUploadThread extends Thread {
	StudyLogUploadThread(CatalogUpdateHandler handler) {
		this.owner = handler;
	}

	public final void run() {
		try {
			ApiClient.syncData(owner.owner.appContext, "", StringCodec.encode("", ""));
		} catch (Exception e) {
		}
	}
	final CatalogUpdateHandler owner;
}
