/*
 * Fills the ranking screen on the UI thread from what RankLoadThread posts. A code of zero or more
 * carries an EntityRangList: the header texts, the user's own row (avatar, name, detail, place,
 * gender icon) and the list rows are refreshed, then the loading dialog and pull-to-refresh state
 * are ended. Code -1 carries an AppException, shown after the same cleanup; other negative codes
 * are ignored.
 */
package net.talrolor.ui;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import net.belsara.AppException;
import net.belsara.R;
import net.pelvedex.bean.EntityRangList;
import net.belsara.common.StringUtils;

final class RankListHandler extends Handler {
	final uiRangList owner;

	RankListHandler(uiRangList list) {
		this.owner = list;
	}

	@Override
	public final void handleMessage(Message msg) {
		EntityRangList rankList;
		if(msg.what >= 0) {
			rankList = (EntityRangList)msg.obj;
			// The code is the row count, so an empty list still counts as success and only adds a
			// toast.
			if(rankList.getRanglist().size()==0) {
				Toast.makeText(this.owner, "没有符合条件的列表", 5000).show();
			}

			TextView titleView = (TextView)this.owner.findViewById(R.id.rankpanel_title_item_header_text);
			TextView listTitleView = (TextView)this.owner.findViewById(R.id.rankpanel_list_item_header_text);
			titleView.setText(rankList.getTitle());
			listTitleView.setText(rankList.getListTitle());
			ImageView headImage = (ImageView)this.owner.findViewById(R.id.rankpanel_list_head_image);
			TextView nicknameView = (TextView)this.owner.findViewById(R.id.rankpanel_list_nickname);
			TextView detailView = (TextView)this.owner.findViewById(R.id.rankpanel_list_detail);
			TextView rankText = (TextView)this.owner.findViewById(R.id.rankpanel_list_rank_text);
			ImageView rankImage = (ImageView)this.owner.findViewById(R.id.rankpanel_list_rank_image);
			nicknameView.setText(rankList.getFullName());
			detailView.setText(rankList.getContent());

			int resId;
			try {
				// getIdentifier returns 0 for an unknown name and getDrawable(0) throws, which
				// falls back to the default avatar headportrait0.
				resId = this.owner.getResources().getIdentifier(rankList.getHeaderUrl(), "drawable", this.owner.getPackageName());
				headImage.setImageDrawable(this.owner.getResources().getDrawable(resId));
			} catch (Exception e) {
				resId = this.owner.getResources().getIdentifier("headportrait0", "drawable", this.owner.getPackageName());
				headImage.setImageDrawable(this.owner.getResources().getDrawable(resId));
			}
			// The place is zero-based; text that is not a number counts as 0, i.e. first place.
			int rank = StringUtils.parseIntOrDefault(rankList.getRangNum(), 0);
			// The first three places get a medal image: a place of 0 becomes 1 and selects
			// charts_ranking_1.
			if(StringUtils.parseIntOrDefault(rankList.getRangNum(), 0) < 3) {
				Resources resources = this.owner.getResources();
				++rank;
				int rankResId = resources
						.getIdentifier("charts_ranking_" + rank, "drawable", this.owner.getPackageName());
				rankImage.setImageDrawable(this.owner.getResources().getDrawable(rankResId));
				rankText.setVisibility(View.GONE);
				rankImage.setVisibility(View.VISIBLE);
			} else {
				rankText.setVisibility(View.VISIBLE);
				rankImage.setVisibility(View.GONE);
				// Later places are shown as text: a place of 5 becomes 6 and is shown as the sixth
				// place with the number colored.
				++rank;
				rankText.setText(Html.fromHtml("第<font color=\"#ff7e00\">" + rank + "</font>名"));
			}

			// Only the two known gender values get an icon right of the name; anything else clears
			// it.
			if(rankList.getSex().equalsIgnoreCase("男") || rankList.getSex().equalsIgnoreCase("女")) {
				if(rankList.getSex().equalsIgnoreCase("男")) {
					nicknameView.setCompoundDrawablesWithIntrinsicBounds(null, null, this.owner.getResources()
							.getDrawable(R.drawable.icon_gender_man), null);
				} else {
					nicknameView.setCompoundDrawablesWithIntrinsicBounds(null, null, this.owner.getResources()
							.getDrawable(R.drawable.icon_gender_woman), null);
				}
			} else {
				nicknameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}

			// The owner's list object is cleared and refilled, then the adapter is told to redraw.
			this.owner.rangList.clear();
			this.owner.rangList.addAll(rankList.getRanglist());
			this.owner.adapter.notifyDataSetChanged();
			if(this.owner.loadingDialog!=null) {
				this.owner.loadingDialog.dismiss();
			}

			this.owner.listView.onRefreshComplete();
		} else if(msg.what==-1) {
			if(this.owner.loadingDialog!=null) {
				this.owner.loadingDialog.dismiss();
			}
			this.owner.listView.onRefreshComplete();
			((AppException)msg.obj).showError(this.owner);
		}

	}
}
