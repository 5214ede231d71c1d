/*
 * Builds the registration record from five edit fields of the form reached through
 * owner.owner.owner and encodes it with StringCodec. It then calls bindUser with the device id off
 * the UI thread and posts the outcome to the given handler.
 */
package net.talrolor.ui;

import android.os.Handler;
import android.os.Message;

import net.belsara.AppContext;
import net.belsara.AppException;
import net.belsara.common.StringCodec;
import net.pelvedex.bean.Result;

final class RegisterThread extends Thread {
	RegisterThread(final BindConfirmListener listener, final AppContext appContext,
			final Handler handler) {
		owner = listener;
		this.appContext = appContext;
		this.handler = handler;
	}

	@Override
	public final void run() {
		final Message msg = new Message();
		try {
			String ls_userinfo = "";
			String unitcode = owner.owner.owner.unitCodeEdit.getText().toString();
			// Removing "|" and ":" keeps the "Key:value|Key:value" layout parseable, so "a|b:c"
			// becomes "abc".
			ls_userinfo = "UnitCode:"+unitcode.replace("|","").replace(":", "");
			String userName = owner.owner.owner.usernameEdit.getText().toString();
			ls_userinfo += "|UserName:"+userName.replace("|","").replace(":", "");
			String passWord = owner.owner.owner.passwordEdit.getText().toString();
			ls_userinfo += "|PassWord:"+passWord.replace("|","").replace(":", "");
			String mobile = owner.owner.owner.mobileEdit.getText().toString();
			ls_userinfo += "|Mobile:"+mobile.replace("|","").replace(":", "");
			String tjr = owner.owner.owner.referrerEdit.getText().toString();
			ls_userinfo += "|Tjr:"+tjr.replace("|","").replace(":", "");
			// Encoding runs only after all five fields are joined, so the whole record is encoded
			// as one string.
			ls_userinfo = StringCodec.encode(ls_userinfo, "YOUR_ENCRYPTION_KEY");	
			String deviceInfo = appContext.getUniqueDeviceId(owner.owner.owner);
			final Result res = appContext.bindUser(ls_userinfo, deviceInfo);
			// Success sends what 1 with the Result. A AppException sends what -1 with the
			// exception. Either way the message is posted.
			msg.what = 1;
			msg.obj = res;
		} catch (final AppException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}
		handler.sendMessage(msg);
	}

	final BindConfirmListener owner;

	/**
	 * This is passed in rather than taken from the activity, and it supplies both the device id
	 * and the bind call.
	 */
	private final AppContext appContext;

	private final Handler handler;
}
