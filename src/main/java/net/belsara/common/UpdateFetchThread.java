/*
 * Background thread that asks ApiClient for update information and sends one message to the
 * handler. On success that is what 1 with the Update; on AppException it is a default Message,
 * with what 0 and a null obj.
 */
package net.belsara.common;

import android.os.Handler;
import android.os.Message;

import net.belsara.AppContext;
import net.belsara.AppException;
import net.pelvedex.api.ApiClient;
import net.pelvedex.bean.Update;

final class UpdateFetchThread extends Thread {
  private final Handler handler;
  final UpdateManager owner;
  
      UpdateFetchThread(UpdateManager owner, Handler handler)
          {
            super();
            this.owner = owner;
            this.handler = handler;
            }

          public final void run() {
        	 
              Message result = new Message();
              try {
            	  	// The application context must be an AppContext. Otherwise the cast throws and
            	  	// the thread ends without sending anything.
            	  	Update update = ApiClient.fetchUpdate((AppContext)owner.context.getApplicationContext());
                  result.what = 1;
                  result.obj = update;
              } catch (AppException e) {
                  e.printStackTrace();
              }
              handler.sendMessage(result);
          }
      };
