// Stands in for the server's infos and the data sync's info and study steps: the message lists
// (URLs.Info_LIST, channels UserInbox and UserNotice, 20 a page, InfoList XML; UserNotice gives each user only
// the notices not yet fetched), the "info" action (URLs.UpdateUrl: code 1 with the infos published after the
// time the app sends, as an InfoList, or 4 when there are none) and the "study" action (stores the uploaded
// study log and answers 1 with the user's study task list as JiaoCaiStudyList XML). Bodies are served encoded
// with StringCodec and key "", as the app decodes them.
package stubs.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.belsara.common.StringCodec;
import net.pelvedex.bean.URLs;

import static stubs.server.StubServer.esc;

public class InfoPart implements StubServer.Part {

	public static final int PAGE_SIZE = 20;

	/** A published info: the sync's infos (TypeCode 计划, 通知, ...) or a message of a channel. */
	public static final class Info {
		public final String id, typeCode, subject, body, creator, time, to;

		Info(String id, String typeCode, String subject, String body, String creator, String time, String to) {
			this.id = id;
			this.typeCode = typeCode;
			this.subject = subject;
			this.body = body;
			this.creator = creator;
			this.time = time;
			this.to = to;
		}
	}

	/** A study task given to every user. */
	public static final class Task {
		public final String id, jiaoCaiId, path;
		public final int shouldLearnTime;

		Task(String id, String jiaoCaiId, String path, int shouldLearnTime) {
			this.id = id;
			this.jiaoCaiId = jiaoCaiId;
			this.path = path;
			this.shouldLearnTime = shouldLearnTime;
		}
	}

	/** One uploaded study log entry. */
	public static final class StudyLog {
		public final String user, learnLogId, rndId, typeCode;
		public final int seconds;

		StudyLog(String user, String learnLogId, int seconds, String rndId, String typeCode) {
			this.user = user;
			this.learnLogId = learnLogId;
			this.seconds = seconds;
			this.rndId = rndId;
			this.typeCode = typeCode;
		}
	}

	public final List<Info> infos = new CopyOnWriteArrayList<>();
	public final List<Info> inbox = new CopyOnWriteArrayList<>();
	public final List<Info> notices = new CopyOnWriteArrayList<>();
	public final List<Task> tasks = new CopyOnWriteArrayList<>();
	public final List<StudyLog> studyLogs = new CopyOnWriteArrayList<>();
	private final Set<String> noticesFetched = ConcurrentHashMap.newKeySet();
	private int lastId;

	/** Publishes an info for the data sync; typeCode is one of 计划, 通知, 事故案例, 规章办法, 参考资料. */
	public Info publish(String typeCode, String subject, String body) {
		Info info = new Info(nextId(), typeCode, subject, body, "管理员", now(), null);
		infos.add(info);
		return info;
	}

	/** Sends a message to the user's inbox (to: "settingsId:userName", or null for every user). */
	public Info sendInbox(String to, String subject, String body) {
		Info info = new Info(nextId(), "系统消息", subject, body, "管理员", now(), to);
		inbox.add(0, info);
		return info;
	}

	/** Posts a notice for the user (to null: every user). */
	public Info sendNotice(String to, String subject, String body) {
		Info info = new Info(nextId(), "通知", subject, body, "管理员", now(), to);
		notices.add(0, info);
		return info;
	}

	public Task addTask(String jiaoCaiId, String path, int shouldLearnTime) {
		Task task = new Task(nextId(), jiaoCaiId, path, shouldLearnTime);
		tasks.add(task);
		return task;
	}

	@Override
	public void register(StubServer server) {
		server.handle(URLs.Info_LIST, req -> {
			String user = userKey(req);
			boolean notice = "UserNotice".equals(req.param("channel"));
			List<Info> mine = new ArrayList<>();
			for (Info info : notice ? notices : inbox)
				if ((info.to == null || info.to.equals(user)) && !(notice && noticesFetched.contains(user + "|" + info.id)))
					mine.add(info);
			int page = Integer.parseInt(req.param("page"));
			List<Info> shown = mine.subList(Math.min(mine.size(), page * PAGE_SIZE), Math.min(mine.size(), (page + 1) * PAGE_SIZE));
			if (notice)
				for (Info info : shown)
					noticesFetched.add(user + "|" + info.id);
			req.xml("<catalog>1</catalog><pageSize>" + PAGE_SIZE + "</pageSize><infoCount>" + mine.size() + "</infoCount>" + infoXml(shown));
		});
		server.handle(URLs.UpdateUrl, "info", req -> {
			String since = req.param("data");
			List<Info> newer = new ArrayList<>();
			for (Info info : infos)
				if (since.isEmpty() || "null".equals(since) || info.time.compareTo(since) > 0)
					newer.add(info);
			if (newer.isEmpty())
				req.result(4, "计划通知已是最新");
			else
				req.result(1, "<qnxk><infoCount>" + newer.size() + "</infoCount>" + infoXml(newer) + "</qnxk>");
		});
		server.handle(URLs.UpdateUrl, "study", req -> {
			String user = userKey(req);
			for (String entry : StringCodec.decode(req.param("data"), "").split("\\|")) {
				if (entry.isEmpty())
					continue;
				String id = field(entry, "LearnLogID"), rndId = StringCodec.decode(StringCodec.decode(field(entry, "RndIDKey"), ""), "");
				int seconds = Integer.parseInt(StringCodec.decode(field(entry, "HadLearnTime"), rndId));
				studyLogs.add(new StudyLog(user, id, seconds, rndId, field(entry, "TypeCode")));
				RankPart rank = server.part(RankPart.class);
				if (rank != null)
					rank.record(user, RankPart.LEARN, seconds);
			}
			StringBuilder xml = new StringBuilder("<qnxk><catalog>1</catalog><pageSize>" + tasks.size() + "</pageSize><newsCount>0</newsCount>");
			for (Task task : tasks) {
				int had = 0;
				for (StudyLog log : studyLogs)
					if (log.user.equals(user) && task.id.equals(log.learnLogId))
						had += log.seconds;
				xml.append("<jiaocaistudy><id>").append(task.id).append("</id><jiaocaiid>").append(esc(task.jiaoCaiId))
						.append("</jiaocaiid><jiaocaipath>").append(esc(task.path)).append("</jiaocaipath><shouldlearntime>")
						.append(task.shouldLearnTime).append("</shouldlearntime><hadlearntime>").append(Math.min(had, task.shouldLearnTime))
						.append("</hadlearntime><state>").append(had >= task.shouldLearnTime ? "已完成" : "未完成").append("</state></jiaocaistudy>");
			}
			req.result(1, xml + "</qnxk>");
		});
	}

	/** The user the request's token names, "settingsId:userName" as UserPart keys its accounts ("" with no user). */
	static String userKey(StubServer.Request req) {
		String token = StringCodec.decode(req.param("token"), "");
		return token.contains("|") ? token.substring(0, token.indexOf('|')) + ":" + UserPart.fields(token).getOrDefault("UserName", "") : "";
	}

	/** A "Name:value" field of a study log entry, whose fields are joined by "$". */
	private static String field(String entry, String name) {
		for (String part : entry.split("\\$"))
			if (part.startsWith(name + ":"))
				return part.substring(name.length() + 1);
		return "";
	}

	private static String infoXml(List<Info> list) {
		StringBuilder xml = new StringBuilder();
		int sid = 0;
		for (Info info : list)
			xml.append("<Info><SID>").append(++sid).append("</SID><InfoID>").append(info.id).append("</InfoID><TypeCode>")
					.append(esc(info.typeCode)).append("</TypeCode><Subject>").append(esc(info.subject)).append("</Subject><Body>")
					.append(StringCodec.encode(info.body, "")).append("</Body><CreatorName>").append(esc(info.creator))
					.append("</CreatorName><ListOrder>").append(sid).append("</ListOrder><LastUpdateTimeSys>").append(info.time)
					.append("</LastUpdateTimeSys></Info>");
		return xml.toString();
	}

	private synchronized String nextId() {
		return String.valueOf(++lastId);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
