/*
 * Close button handler for uiJiaoCaiShow that cancels its timer when one exists, then finishes the
 * activity.
 */
package net.talrolor.ui;

import android.view.View;

final class ShowCloseClickListener implements android.view.View.OnClickListener {
    final uiJiaoCaiShow show;

    ShowCloseClickListener(uiJiaoCaiShow uijiaocaishow) {
        show = uijiaocaishow;
    }

    public final void onClick(View view)
    {
        if(show.timer != null)
            show.timer.cancel();
        show.finish();
    }
}
