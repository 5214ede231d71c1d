package net.pelvedex.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.belsara.AppContext;
import net.belsara.R;
import net.pelvedex.bean.User;
import net.talrolor.ui.uiBindPhone;

/**
 * The right-hand menu of the home screen; its "bind phone" item opens the phone binding, which greys it
 * out once the phone is bound (and on each new home screen while the saved user has a mobile).
 */
public class RightMenuFragment extends Fragment implements View.OnClickListener {
	public static TextView bindPhoneMenuItem;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.right_menu, container, false);
		bindPhoneMenuItem = (TextView) view.findViewById(R.id.right_menu_bindphone);
		bindPhoneMenuItem.setOnClickListener(this);
		User user = ((AppContext) getActivity().getApplication()).getCurrentUser();
		if (user != null && user.getMobile() != null && !user.getMobile().equals("")) {
			bindPhoneMenuItem.setEnabled(false);
			bindPhoneMenuItem.setTextColor(Color.GRAY);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(getActivity(), uiBindPhone.class));
	}
}
