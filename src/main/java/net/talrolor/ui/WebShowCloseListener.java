/*
 * Click listener that finishes its owning uiWebShow activity on any click, without inspecting the
 * clicked view.
 */
package net.talrolor.ui;

import android.view.View;

final class WebShowCloseListener
    implements android.view.View.OnClickListener
{
    WebShowCloseListener(uiWebShow context) {
        owner = context;
    }

    public final void onClick(View v) {
        owner.finish();
    }

    final uiWebShow owner;
}
