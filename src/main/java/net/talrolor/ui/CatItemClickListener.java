/*
 * Handles a tap on a category row in uiJiaoCaiCat. A category that has subcategories opens in
 * place: the title is saved and replaced, and the list reloads under the new parent id. A leaf
 * that is not yet downloaded leads to a download confirmation worded for the network type, or to a
 * toast when there is no network.
 */
package net.talrolor.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import net.belsara.AppContext;
import net.belsara.R;
import net.pelvedex.bean.JiaoCaiCat;

final class CatItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final uiJiaoCaiCat activity;

	CatItemClickListener(uiJiaoCaiCat uijiaocaicat) {
		activity = uijiaocaicat;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		TextView textView = (TextView) view
				.findViewById(R.id.jiaocai_cat_listitem_name);
		activity.imageView = (ImageView) view
				.findViewById(R.id.jiaocai_cat_listitem_rightarrow);
		// Rows whose arrow image is tagged "1" are ignored, and this happens before selectedId is
		// set, so such a tap leaves the previous selection unchanged.
		if (activity.imageView.getTag() != null
				&& activity.imageView.getTag().toString()
						.equalsIgnoreCase("1"))
			return;
		// The row's name view carries its JiaoCaiCat bean as its tag; a row without one does
		// nothing.
		JiaoCaiCat jiaocaicat = (JiaoCaiCat) textView.getTag();
		if (jiaocaicat != null) {
			// DownloadThread and DownloadResultHandler read selectedId later, once the
			// confirmation dialog is accepted.
			activity.selectedId = jiaocaicat.getId();
			if (jiaocaicat.getSubnums() == 0)
				jiaocaicat.getIsDownLoad();
			if (!"".equals(jiaocaicat.getId()))
				if (jiaocaicat.getSubnums() > 0) {
					// previousTitle keeps only one level of title, the one CatBackListener puts
					// back.
					activity.previousTitle = String
							.valueOf(activity.titleView.getText());
					activity.titleView.setText(jiaocaicat.getName());
					activity.currentParentId = jiaocaicat.getId();
					activity.loadCatalog(activity.handler, false);
				} else if (jiaocaicat.getIsDownLoad() == 0)
					if (!((AppContext) activity.getApplication())
							.isNetworkAvailable())
						Toast.makeText(activity, "网络不通", 5000).show();
					else if (((AppContext) activity.getApplication())
							.getNetworkType() == 1)
						uiJiaoCaiCat.showConfirmDialog(activity,
								"您确定要下载吗?");
					else
						uiJiaoCaiCat
								.showConfirmDialog(
										activity,
										"**注意,当前为3G网,下载教材很费流量呀!\n\n亲,您确定要下载吗?");
		}
	}
}
