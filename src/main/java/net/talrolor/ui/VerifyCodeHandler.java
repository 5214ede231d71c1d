/*
 * Handles what 1 from the timer task on uiInfoShow. When isVerifyDue(false) is true, it shows a
 * dialog asking for a random code, which VerifyClickListener checks. Otherwise it just calls
 * updateStudyTime.
 */
package net.talrolor.ui;

import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;

import java.util.Random;

final class VerifyCodeHandler extends Handler {
	final uiInfoShow activity;

	VerifyCodeHandler(uiInfoShow uiinfoshow) {
		activity = uiinfoshow;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;

		case 1:
			if (activity.appContext.isVerifyDue(false)) {
				// Set before the dialog appears, so the timer task stops posting while the dialog
				// is open.
				activity.isPause = true;
				android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
						activity);
				builder.setTitle("防作弊验证码输入");
				Random random = new Random();
				// nextInt(8999) gives 0 to 8998, so the code runs from 1000 to 9998 and always has
				// four digits.
				int code = random.nextInt(8999) + 1000;
				activity.verifyCode = String.valueOf(code);
				builder.setMessage("输入括号内验证码【" + activity.verifyCode
						+ "】\n\n带来不便请谅解【彰显公平所需】\n\n慎重、慎重,不正确则不计时.");
				EditText editText = new EditText(activity
						.getApplicationContext());
				editText.setGravity(Gravity.CENTER);
				// VerifyClickListener finds the entry field through this id.
				editText.setId(958674);
				editText.setInputType(InputType.TYPE_CLASS_NUMBER);
				editText.setWidth(30);
				builder.setView(editText);
				builder.setPositiveButton("确定",
						new VerifyClickListener(this));
				// Non-cancelable, so the OK button and its check are the only way out.
				builder.setCancelable(false);
				builder.show();
			} else {
				uiInfoShow.updateStudyTime(activity);
			}
			break;
		}
		super.handleMessage(msg);
	}
}
