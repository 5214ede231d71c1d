/*
 * Click listener that closes the owning activity.
 */
package net.talrolor.ui;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final uiBBSShow owner;
	
	FinishClickListener(uiBBSShow owner){
		this.owner=owner;
	}
	
	public final void onClick(View v) {
		owner.finish();
	}
}
