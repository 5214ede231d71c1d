/*
 * Click listener that finishes its owning uiAboutUs activity on any click, closing that screen.
 */
package net.talrolor.ui;

import android.view.View;

final class AboutUsCloseListener
    implements android.view.View.OnClickListener
{
    AboutUsCloseListener(uiAboutUs context) {
        owner = context;
    }

    public final void onClick(View v) {
        owner.finish();
    }

    final uiAboutUs owner;
}
