/*
 * Closes the downloader's progressDialog, if there is one, on every message it receives;
 * DownloadHandler creates it and passes it to ExtractThread.
 */
package net.belsara.common;

import android.os.Handler;
import android.os.Message;

final class DismissHandler extends Handler {
	    final TextbookDownloader owner;

    DismissHandler(TextbookDownloader owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        if(owner.progressDialog != null) {
        	owner.progressDialog.dismiss();
        }
        switch(msg.what){
        	case 1:
        		break;
        }
    }
}
