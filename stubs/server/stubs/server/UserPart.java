// Stands in for the server's user endpoints: unit binding (URLs.CommUrl action "bind"), the profile
// (action "SaveUserInfo"), the daily sign-in rows and reward (URLs.Day_Login), the phone code and phone
// binding (URLs.PhoneCheck) and the referrer (URLs.BindTjr). Users are kept in memory; a request's user is
// the one its token names (AppContext.buildUserToken).
package stubs.server;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import net.belsara.common.StringCodec;
import net.pelvedex.bean.URLs;

import static stubs.server.StubServer.esc;

public class UserPart implements StubServer.Part {

	/** The key RegisterThread encrypts the bind form with. */
	static final String BIND_KEY = "YOUR_ENCRYPTION_KEY";
	public static final int DAILY_REWARD = 10;
	public static final int REFERRAL_REWARD = 50;

	public static class Account {
		public int id2;
		public int settingsId;
		public String settingsName = "";
		public String userName = "";
		public String password = "";
		public String fullName = "";
		public String sex = "";
		public String unit = "";
		public String headerUrl = "";
		public String phone = "";
		public String mobile = "";
		public String tjr = "";
		public int tjNum;
		public int credit;
		public LocalDate lastClaim;
	}

	/** Unit code → unit name; the code is also the unit's settings id. */
	public final Map<String, String> units = new ConcurrentHashMap<>();
	/** "settingsId:userName" → account. */
	public final Map<String, Account> users = new ConcurrentHashMap<>();
	/** Phone → the code last sent to it. */
	public final Map<String, String> phoneCodes = new ConcurrentHashMap<>();
	private final Random random = new Random();

	public UserPart() {
		units.put("1001", "北京铁路局");
		units.put("1002", "上海铁路局");
	}

	@Override
	public void register(StubServer server) {
		server.handle(URLs.CommUrl, "bind", req -> bind(req));
		server.handle(URLs.CommUrl, "SaveUserInfo", req -> saveUserInfo(req));
		server.handle(URLs.Day_Login, req -> req.text(dayLogin(user(req), false)));
		server.handle(URLs.Day_Login, "Get", req -> req.text(dayLogin(user(req), true)));
		server.handle(URLs.PhoneCheck, "send", req -> req.text(sendCode(req.param("phone"))));
		server.handle(URLs.PhoneCheck, "check", req -> req.text(checkCode(user(req), req.param("phone"), req.param("code"))));
		server.handle(URLs.BindTjr, req -> req.text(bindTjr(user(req), req.param("tjr"))));
	}

	/** "Key:value|Key:value" → map. */
	static Map<String, String> fields(String text) {
		Map<String, String> map = new HashMap<>();
		for (String pair : text.split("\\|")) {
			int colon = pair.indexOf(':');
			if (colon > 0)
				map.put(pair.substring(0, colon), pair.substring(colon + 1));
		}
		return map;
	}

	/** The account the request's token names, when its password matches; null otherwise. */
	synchronized Account user(StubServer.Request req) {
		String token = StringCodec.decode(req.param("token"), "");
		Map<String, String> f = fields(token);
		String settingsId = token.contains("|") ? token.substring(0, token.indexOf('|')) : "";
		Account a = users.get(settingsId + ":" + f.getOrDefault("UserName", ""));
		return a != null && a.password.equals(f.get("PassWord")) ? a : null;
	}

	private synchronized void bind(StubServer.Request req) throws java.io.IOException {
		Map<String, String> f = fields(StringCodec.decode(req.param("data"), BIND_KEY));
		String unitCode = f.getOrDefault("UnitCode", "");
		String userName = f.getOrDefault("UserName", "");
		if (!units.containsKey(unitCode)) {
			req.result(0, "单位代码 " + unitCode + " 不存在");
			return;
		}
		Account a = users.get(unitCode + ":" + userName);
		if (a == null) {
			a = new Account();
			a.id2 = users.size() + 1;
			a.settingsId = Integer.parseInt(unitCode);
			a.settingsName = units.get(unitCode);
			a.unit = a.settingsName;
			a.userName = userName;
			a.password = f.getOrDefault("PassWord", "");
			a.phone = f.getOrDefault("Mobile", "");
			a.tjNum = 10000 + a.id2;
			users.put(unitCode + ":" + userName, a);
			if (!f.getOrDefault("Tjr", "").isEmpty())
				bindTjr(a, f.get("Tjr"));
		} else if (!a.password.equals(f.getOrDefault("PassWord", ""))) {
			req.result(0, "工号 " + userName + " 的密码不正确");
			return;
		}
		req.result(1, userXml(a));
	}

	private synchronized void saveUserInfo(StubServer.Request req) throws java.io.IOException {
		Account a = user(req);
		if (a == null) {
			req.result(0, "请先绑定单位");
			return;
		}
		Map<String, String> f = fields(StringCodec.decode(req.param("data"), ""));
		a.unit = f.getOrDefault("Unit", a.unit);
		a.fullName = f.getOrDefault("NickName", a.fullName);
		a.sex = f.getOrDefault("Sex", a.sex);
		a.headerUrl = f.getOrDefault("HeaderUrl", a.headerUrl);
		req.result(1, userXml(a));
	}

	/** The sign-in dialog's text (SignDataHandler): four rows "title|detail|right|btnFlag|btnLabel|rowFlag", the notice, the claim label. */
	synchronized String dayLogin(Account a, boolean claim) {
		if (a == null)
			return "";
		LocalDate today = LocalDate.now();
		if (claim && !today.equals(a.lastClaim)) {
			a.lastClaim = today;
			a.credit += DAILY_REWARD;
		}
		boolean claimed = today.equals(a.lastClaim);
		boolean noPhone = a.mobile.isEmpty();
		boolean noTjr = a.tjr.isEmpty();
		long referred = users.values().stream().filter(u -> u.tjr.equals(String.valueOf(a.tjNum))).count();
		return "每日签到|每天领取 " + DAILY_REWARD + " 积分|" + (claimed ? "今日已领取" : "今日未领取") + "|N|签到|Y"
				+ "$绑定手机|" + (noPhone ? "未绑定" : a.mobile) + "|已绑定|" + (noPhone ? "Y" : "N") + "|绑定|Y"
				+ "$推荐人|" + (noTjr ? "未填写" : a.tjr) + "|已提交|" + (noTjr ? "Y" : "N") + "|填写|" + (a.tjr.equals("0000") ? "N" : "Y")
				+ "$推荐好友|我的推荐号 " + a.tjNum + "|已推荐 " + referred + " 人|Y|推荐|Y"
				+ "$我的积分: <b>" + a.credit + "</b>"
				+ "$" + (claimed ? "已领取" : "领取");
	}

	synchronized String sendCode(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		phoneCodes.put(phone, code);
		return "验证码已发送至 " + phone;
	}

	synchronized String checkCode(Account a, String phone, String code) {
		if (a == null)
			return "请先绑定单位";
		if (!code.equals(phoneCodes.get(phone)))
			return "验证码不正确";
		phoneCodes.remove(phone);
		a.mobile = phone;
		return "手机绑定成功";
	}

	synchronized String bindTjr(Account a, String tjr) {
		if (a == null)
			return "请先绑定单位";
		if (tjr.equals("0000")) {
			a.tjr = tjr;
			return "已设定不再提醒提交推荐人";
		}
		Account referrer = referrer(tjr, a);
		if (referrer == null)
			return "推荐人号码 " + tjr + " 不存在";
		a.tjr = tjr;
		referrer.credit += REFERRAL_REWARD;
		return "提交推荐人成功";
	}

	/** The other user whose referral number is tjr, or null. */
	private Account referrer(String tjr, Account self) {
		for (Account u : users.values())
			if (u != self && String.valueOf(u.tjNum).equals(tjr))
				return u;
		return null;
	}

	/** The User document (User.parse) of an account. */
	static String userXml(Account a) {
		return "<qnxk><id>" + a.id2 + "</id><id2>" + a.id2 + "</id2><settingsid>" + a.settingsId + "</settingsid><settingsname>"
				+ esc(a.settingsName) + "</settingsname><username>" + esc(a.userName) + "</username><password>" + esc(a.password)
				+ "</password><fullname>" + esc(a.fullName) + "</fullname><sex>" + esc(a.sex) + "</sex><credit>" + a.credit
				+ "</credit><phone>" + esc(a.phone) + "</phone><mobile>" + esc(a.mobile) + "</mobile><tjr>" + esc(a.tjr)
				+ "</tjr><Unit>" + esc(a.unit) + "</Unit><HeaderUrl>" + esc(a.headerUrl) + "</HeaderUrl><TjNum>" + a.tjNum
				+ "</TjNum></qnxk>";
	}
}
