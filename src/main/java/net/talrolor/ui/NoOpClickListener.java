/*
 * Click listener whose handler does nothing, so clicks on its view have no effect.
 */
package net.talrolor.ui;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	final uiBBSShow owner;
	
	NoOpClickListener(uiBBSShow owner){
		this.owner=owner;
	}
	
	public final void onClick(View v) {
		
	}
}
