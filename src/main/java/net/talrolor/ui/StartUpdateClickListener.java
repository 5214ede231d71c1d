/*
 * Click handler that sets the owning uiUpDown's step to 1 before starting its update through
 * uiUpDown.startUpdate.
 */
package net.talrolor.ui;

import android.view.View;

final class  StartUpdateClickListener implements android.view.View.OnClickListener{
    StartUpdateClickListener(uiUpDown context) {
        this.owner = context;
    }

    public final void onClick(View v) {
        owner.step = 1;
        uiUpDown.startUpdate(owner);
    }
	final uiUpDown owner;
}
