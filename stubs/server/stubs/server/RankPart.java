// Stands in for the server's ranking (URLs.Rang_LIST, EntityRangList XML): the users UserPart knows, ranked by
// credit ("Credit") or uploaded study time ("Learn") within a time range (Day, Week, Month, All), among those of
// the asking user's depot (ZD: the profile's unit) or bound unit (XT and LJ: the unit the user bound to), or
// among all, with the asking user's own rank (0-based) in the Person fields. Credit is dated when this part
// first sees it in the user's total.
package stubs.server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import net.pelvedex.bean.URLs;

import static stubs.server.StubServer.esc;

public class RankPart implements StubServer.Part {

	public static final String CREDIT = "Credit";
	public static final String LEARN = "Learn";

	/** Credit earned or seconds studied by a user ("settingsId:userName") at a time. */
	public static final class Event {
		public final String user, type;
		public final int amount;
		public final Date time;

		Event(String user, String type, int amount, Date time) {
			this.user = user;
			this.type = type;
			this.amount = amount;
			this.time = time;
		}
	}

	public final List<Event> events = new CopyOnWriteArrayList<>();

	public void record(String user, String type, int amount) {
		record(user, type, amount, new Date());
	}

	public void record(String user, String type, int amount, Date time) {
		events.add(new Event(user, type, amount, time));
	}

	@Override
	public void register(StubServer server) {
		server.handle(URLs.Rang_LIST, req -> {
			String type = LEARN.equals(req.param("entity")) ? LEARN : CREDIT, area = req.param("area"), range = req.param("year");
			Map<String, UserPart.Account> users = server.part(UserPart.class).users;
			UserPart.Account me = users.get(InfoPart.userKey(req));
			Date from = start(range);
			List<String> ranked = new ArrayList<>();
			Map<String, Integer> totals = new HashMap<>();
			for (Map.Entry<String, UserPart.Account> u : users.entrySet()) {
				String key = u.getKey();
				int credit = 0, total = 0;
				for (Event e : events)
					if (e.user.equals(key) && e.type.equals(CREDIT))
						credit += e.amount;
				if (credit != u.getValue().credit)
					record(key, CREDIT, u.getValue().credit - credit);
				if (!area.isEmpty() && (me == null || !Objects.equals(level(u.getValue(), area), level(me, area))))
					continue;
				for (Event e : events)
					if (e.user.equals(key) && e.type.equals(type) && !e.time.before(from))
						total += e.amount;
				totals.put(key, total);
				ranked.add(key);
			}
			ranked.sort(Comparator.comparing((String k) -> -totals.get(k)).thenComparing(k -> k));
			String typeName = LEARN.equals(type) ? "学习时长" : "积分";
			String areaName = "ZD".equals(area) ? "站段" : "XT".equals(area) ? "系统" : "LJ".equals(area) ? "路局" : "全部";
			String rangeName = "Week".equals(range) ? "本周" : "Month".equals(range) ? "本月" : "All".equals(range) ? "全部" : "今日";
			StringBuilder xml = new StringBuilder("<PersonTitle>" + typeName + "排名（" + rangeName + "）</PersonTitle><PersonListTitle>"
					+ areaName + "排行榜</PersonListTitle><PersonListTime>" + InfoPart.now() + "</PersonListTime>");
			String myKey = InfoPart.userKey(req);
			if (me != null)
				xml.append("<PersonLuJu>").append(esc(me.settingsName)).append("</PersonLuJu><PersonUnitName>").append(esc(me.unit))
						.append("</PersonUnitName><PersonHeaderUrl>").append(esc(me.headerUrl)).append("</PersonHeaderUrl><PersonUserName>")
						.append(esc(me.userName)).append("</PersonUserName><PersonFullName>").append(esc(me.fullName))
						.append("</PersonFullName><PersonSex>").append(esc(me.sex)).append("</PersonSex><PersonContent>")
						.append(esc(me.unit + " " + typeName + ":" + totals.getOrDefault(myKey, 0))).append("</PersonContent>");
			xml.append("<PersonRangNum>").append(ranked.contains(myKey) ? ranked.indexOf(myKey) : ranked.size()).append("</PersonRangNum>");
			for (int i = 0; i < ranked.size(); i++) {
				UserPart.Account m = users.get(ranked.get(i));
				xml.append("<RangContent><ID>").append(i + 1).append("</ID><RangType>").append(type).append("</RangType><LuJu>")
						.append(esc(m.settingsName)).append("</LuJu><UnitType>").append(esc(area)).append("</UnitType><UnitID>")
						.append(m.settingsId).append("</UnitID><UnitName>").append(esc(m.unit)).append("</UnitName><UserName>")
						.append(esc(m.userName)).append("</UserName><FullName>").append(esc(m.fullName)).append("</FullName><HeaderUrl>")
						.append(esc(m.headerUrl)).append("</HeaderUrl><Sex>").append(esc(m.sex)).append("</Sex><TotalNum>")
						.append(totals.get(ranked.get(i))).append("</TotalNum></RangContent>");
			}
			req.xml(xml.toString());
		});
	}

	private static String level(UserPart.Account a, String area) {
		return "ZD".equals(area) ? a.unit : "XT".equals(area) || "LJ".equals(area) ? a.settingsName : "";
	}

	/** The start of the range: today, this week (from Monday), this month, or all time. */
	private static Date start(String range) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		if ("Week".equals(range))
			c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
		else if ("Month".equals(range))
			c.set(Calendar.DAY_OF_MONTH, 1);
		else if ("All".equals(range))
			return new Date(0);
		return c.getTime();
	}
}
