/*
 * Receiver for the message LoadDataThread sends. It hides the loading indicator; for a
 * non-negative what it replaces nav.catalogItems with the delivered list and tells catalogAdapter
 * to redraw, while a what of -1 shows a toast instead.
 */
package net.talrolor.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.List;

final class NavMessageHandler extends Handler {
    final uiJiaoCaiNav nav;

    NavMessageHandler(uiJiaoCaiNav uijiaocainav) {
        super();
        nav = uijiaocainav;
    }

    @Override
    public final void handleMessage(Message message)
    {
        uiJiaoCaiNav.dismissLoading();
        // what is the row count on success, so 0 still clears the list and shows an empty
        // catalogue.
        if(message.what >= 0)
        {
            try
            {
                List list = (List)message.obj;
                nav.catalogItems.clear();
                nav.catalogItems.addAll(list);
                // topLayout is only ever made visible here, never hidden, and only when more than
                // one item arrived.
                if((nav.moduleType.equalsIgnoreCase("") || nav.moduleType.equalsIgnoreCase("")) && list.size() > 1)
                    nav.topLayout.setVisibility(View.VISIBLE);
                nav.catalogAdapter.notifyDataSetChanged();
            }
            catch(Exception exception)
            {
                uiJiaoCaiNav.dismissLoading();
            }
            return;
        }
        if(message.what == -1)
        {
            Toast.makeText(nav, "", 3000).show();
        }
    }
}
