/*
 * Flattens a User into user.* string entries, converting numbers and the remember-me flag with
 * String.valueOf and encoding the password and e-mail, ready for PrefsStore.saveProperties. The
 * put override drops null values, which Properties, as a Hashtable, would otherwise reject with an
 * exception.
 */
package net.belsara;

import java.util.Properties;

import net.belsara.common.DesUtil;
import net.belsara.common.StringCodec;
import net.pelvedex.bean.User;

/**
 * The user.* settings of a logged-in user, in the form AppContext.getCurrentUser() reads them back.
 */
public class UserProperties extends Properties {

	public UserProperties(AppContext app, User user, boolean isRememberMe) {
		put("user.username", user.getUserName());
		put("user.id", user.getID());
		put("user.id2", String.valueOf(user.getID2()));
		put("user.settingsid", String.valueOf(user.getSettingsID()));
		put("user.settingsname", user.getSettingsName());
		put("user.fullname", user.getFullName());
		put("user.password", DesUtil.encrypt("", user.getPassword()));
		put("user.credit", String.valueOf(user.getCredit()));
		put("user.sex", user.getSex());
		put("user.joindate", user.getJoindate());
		// The e-mail goes through StringCodec keyed by the device's telephony id, so reading it
		// back requires that same id.
		put("user.email", StringCodec.encode(user.getEmail(), app.getTelephonyDeviceId()));
		put("user.mobile", user.getMobile());
		put("user.tjr", user.getTjr());
		put("user.isRememberMe", String.valueOf(isRememberMe));
		put("user.activeday", String.valueOf(user.getActiveDay()));
		put("user.mobilekey", user.getMobileKey());
		put("user.unit", user.getUnit());
		put("user.ExpireDate", user.getExpireDate());
		put("user.LastLoginTime", user.getLastLoginTime());
		put("user.LjName", user.getLjName());
		put("user.HeaderUrl", user.getHeaderUrl());
		// Stored as returned, unlike the numeric fields; if it is not a String,
		// stringPropertyNames skips it and PrefsStore does not save it.
		put("user.NewInfoCount", user.getNewInfoCount());
		put("user.TjNum", String.valueOf(user.getTjNum()));
		put("user.PointTotal", String.valueOf(user.getPointTotal()));
	}

	@Override
	public synchronized Object put(Object key, Object value) {
		// Returning null for a null value leaves any earlier entry for that key in place.
		return value == null ? null : super.put(key, value);
	}
}
