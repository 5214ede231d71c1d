/*
 * Fills the views of uiSignDialog on the UI thread from one "$"-separated text posted by a
 * background fetch. It shows four rows (sign-in, phone, referrer and a second referrer row), each
 * with a title, a detail, right text or a button, and its own visibility. It then sets the notice
 * text and the get button. Only the phone and referrer buttons get click listeners here; these
 * start their bind screens and close the dialog.
 */
package net.talrolor.ui;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import net.belsara.AppException;
import net.belsara.R;

final class SignDataHandler extends Handler {
	SignDataHandler(final uiSignDialog uisignDialog) {
		owner = uisignDialog;
	}

	@Override
	public final void handleMessage(final Message msg) {
		// Non-negative what carries a String. -1 carries a AppException, which is shown as a
		// toast. Other negative values are ignored.
		if (msg.what >= 0) {
			final String text = (String) msg.obj;
			// A null or empty text skips all parsing and shows a long toast asking the user to
			// check the network and retry.
			if (text != null && !text.equalsIgnoreCase("")) {
				// The text needs six "$" sections. Sections 0 to 3 are rows of six "|" cells:
				// title, detail, right text, button flag, button label and row flag. Section 4 is
				// HTML notice text and section 5 is the get-button label. Fewer sections or cells
				// throw ArrayIndexOutOfBoundsException. Trailing empty cells are kept, so
				// "T|D|R|N|Go|" yields 6 cells with an empty row flag.
				final String[] ls_text = text.split("\\$", -1);
				String[] ls_cell = ls_text[0].split("\\|", -1);
				final TextView daylogin_signtitle = owner.findViewById(R.id.daylogin_signtitle);
				// Title, detail and right text pass through Html.fromHtml, so these cells may
				// carry markup. Button labels are set as plain text.
				daylogin_signtitle.setText(Html.fromHtml(ls_cell[0]));
				final TextView daylogin_signdetail = owner.findViewById(R.id.daylogin_signdetail);
				daylogin_signdetail.setText(Html.fromHtml(ls_cell[1]));
				final TextView daylogin_signrighttext = owner.findViewById(R.id.daylogin_signrighttext);
				daylogin_signrighttext.setText(Html.fromHtml(ls_cell[2]));
				final Button daylogin_signrightbtn =owner.findViewById(R.id.daylogin_signrightbtn);
				// The label is set even when flag cell 3 hides the button.
				daylogin_signrightbtn.setText(ls_cell[4]);

				// A flag of "Y", in any case, swaps the right text for the button. Any other
				// value, including empty, shows the text instead.
				if (ls_cell[3].equalsIgnoreCase("Y")) {
					daylogin_signrighttext.setVisibility(View.GONE);
					daylogin_signrightbtn.setVisibility(View.VISIBLE);
				} else {
					daylogin_signrighttext.setVisibility(View.VISIBLE);
					daylogin_signrightbtn.setVisibility(View.GONE);
				}
				final RelativeLayout daylogin_sign = (RelativeLayout) owner.findViewById(R.id.daylogin_sign);
				// A row flag of "Y" shows the whole row layout; otherwise GONE removes it from the
				// layout.
				if (ls_cell[5].equalsIgnoreCase("Y")) {
					daylogin_sign.setVisibility(View.VISIBLE);
				} else {
					daylogin_sign.setVisibility(View.GONE);
				}

				String[] vns_cell = ls_text[1].split("\\|", -1);
				final TextView daylogin_phonetitle = (TextView) owner.findViewById(R.id.daylogin_phonetitle);
				daylogin_phonetitle.setText(Html.fromHtml(vns_cell[0]));
				final TextView daylogin_phonedetail = (TextView) owner.findViewById(R.id.daylogin_phonedetail);
				daylogin_phonedetail.setText(Html.fromHtml(vns_cell[1]));
				final TextView daylogin_phonerighttext = (TextView) owner.findViewById(R.id.daylogin_phonerighttext);
				daylogin_phonerighttext.setText(Html.fromHtml(vns_cell[2]));
				final Button daylogin_phonerightbtn = (Button) owner.findViewById(R.id.daylogin_phonerightbtn);
				daylogin_phonerightbtn.setText(vns_cell[4]);

				if (vns_cell[3].equalsIgnoreCase("Y")) {
					daylogin_phonerighttext.setVisibility(View.GONE);
					daylogin_phonerightbtn.setVisibility(View.VISIBLE);
					// A new listener is attached on each message and replaces the previous one.
					daylogin_phonerightbtn
							.setOnClickListener(new BindPhoneClickListener(this));
				} else {
					daylogin_phonerighttext.setVisibility(View.VISIBLE);
					daylogin_phonerightbtn.setVisibility(View.GONE);
				}
				final RelativeLayout daylogin_phone = (RelativeLayout) owner.findViewById(R.id.daylogin_phone);
				if (vns_cell[5].equalsIgnoreCase("Y")) {
					daylogin_phone.setVisibility(View.VISIBLE);
				} else {
					daylogin_phone.setVisibility(View.GONE);
				}

				// Section 2 is the referrer row, and its button opens uiBindTjr.
				String[] pns_cell = ls_text[2].split("\\|", -1);
				final TextView daylogin_tjrtitle = (TextView) owner.findViewById(R.id.daylogin_tjrtitle);
				daylogin_tjrtitle.setText(Html.fromHtml(pns_cell[0]));
				final TextView daylogin_tjrdetail = (TextView) owner.findViewById(R.id.daylogin_tjrdetail);
				daylogin_tjrdetail.setText(Html.fromHtml(pns_cell[1]));
				final TextView daylogin_tjrrighttext = (TextView) owner.findViewById(R.id.daylogin_tjrrighttext);
				daylogin_tjrrighttext.setText(Html.fromHtml(pns_cell[2]));
				final Button daylogin_tjrrightbtn = (Button) owner.findViewById(R.id.daylogin_tjrrightbtn);
				daylogin_tjrrightbtn.setText(pns_cell[4]);

				if (pns_cell[3].equalsIgnoreCase("Y")) {
					daylogin_tjrrighttext.setVisibility(View.GONE);
					daylogin_tjrrightbtn.setVisibility(View.VISIBLE);
					daylogin_tjrrightbtn
							.setOnClickListener(new BindTjrClickListener(this));
				} else {
					daylogin_tjrrighttext.setVisibility(View.VISIBLE);
					daylogin_tjrrightbtn.setVisibility(View.GONE);
				}

				final RelativeLayout daylogin_tjr = (RelativeLayout) owner.findViewById(R.id.daylogin_tjr);
				if (pns_cell[5].equalsIgnoreCase("Y")) {
					daylogin_tjr.setVisibility(View.VISIBLE);
				} else {
					daylogin_tjr.setVisibility(View.GONE);
				}

				// Section 3 uses the same six-cell layout for the tjr1 row, whose button gets no
				// listener here.
				String[] pns_cell2 = ls_text[3].split("\\|", -1);
				final TextView daylogin_tjr1title = (TextView) owner.findViewById(R.id.daylogin_tjr1title);
				daylogin_tjr1title.setText(Html.fromHtml(pns_cell2[0]));
				final TextView daylogin_tjr1detail = (TextView) owner.findViewById(R.id.daylogin_tjr1detail);
				daylogin_tjr1detail.setText(Html.fromHtml(pns_cell2[1]));
				final TextView daylogin_tjr1righttext = (TextView) owner.findViewById(R.id.daylogin_tjr1righttext);
				daylogin_tjr1righttext.setText(Html.fromHtml(pns_cell2[2]));
				final Button daylogin_tjr1rightbtn = (Button) owner.findViewById(R.id.daylogin_tjr1rightbtn);
				daylogin_tjr1rightbtn.setText(pns_cell2[4]);

				if (pns_cell2[3].equalsIgnoreCase("Y")) {
					daylogin_tjr1righttext.setVisibility(View.GONE);
					daylogin_tjr1rightbtn.setVisibility(View.VISIBLE);
				} else {
					daylogin_tjr1righttext.setVisibility(View.VISIBLE);
					daylogin_tjr1rightbtn.setVisibility(View.GONE);
				}

				final RelativeLayout daylogin_tjr1 = (RelativeLayout) owner.findViewById(R.id.daylogin_tjr1);
				if (pns_cell2[5].equalsIgnoreCase("Y")) {
					daylogin_tjr1.setVisibility(View.VISIBLE);
				} else {
					daylogin_tjr1.setVisibility(View.GONE);
				}

				final TextView daylogin_tztext = (TextView) owner.findViewById(R.id.daylogin_tztext);
				daylogin_tztext.setText(Html.fromHtml(ls_text[4]));
				final Button daylogin_get = (Button) owner.findViewById(R.id.daylogin_get);
				// On success the get button is always made visible, and its label comes from
				// section 5.
				daylogin_get.setVisibility(View.VISIBLE);
				// The already-claimed label disables the button; any other label enables it.
				if (ls_text[5].equalsIgnoreCase("已领取")) {
					daylogin_get.setEnabled(false);
					daylogin_get.setText(ls_text[5]);
				} else {
					daylogin_get.setEnabled(true);
					daylogin_get.setText(ls_text[5]);
				}
				// ReceiveClickListener sets progressDialog. It is dismissed only on this success
				// path, so an empty text or an exception leaves it showing.
				if (owner.progressDialog != null) {
					owner.progressDialog.dismiss();
				}
			} else {
				Toast.makeText(owner, "加载数据失败,检查网络并重试", Toast.LENGTH_LONG)
						.show();
			}
		} else if (msg.what == -1) {
			((AppException) msg.obj).showToast(owner);
		}
	}

	/**
	 * The dialog activity whose views are filled; the bind click listeners also use it to start
	 * screens and to finish.
	 */
	final uiSignDialog owner;
}
