/*
 * Sends every server request through one generic post method. post builds a URL-encoded form,
 * opens an HttpURLConnection and hands the reply body to a parser passed in as a method reference,
 * such as Result::parse. The session cookie from the last Set-Cookie header is kept in a static
 * field and sent on each later request until clearCookies is called. The public methods differ
 * only in path, parser and the name/value pairs they pass; text returns the body as a string.
 * Failures, including HTTP statuses other than 200, come out as AppException.
 */
package net.pelvedex.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import net.belsara.AppContext;
import net.belsara.AppException;
import net.pelvedex.bean.CommentList;
import net.pelvedex.bean.EntityRangList;
import net.pelvedex.bean.InfoList;
import net.pelvedex.bean.JiaoCaiCatList;
import net.pelvedex.bean.Post;
import net.pelvedex.bean.PostList;
import net.pelvedex.bean.Result;
import net.pelvedex.bean.SettingInfo;
import net.pelvedex.bean.URLs;
import net.pelvedex.bean.Update;

/**
 * The app's server calls, on the host in AppContext.serverHost. Parameters go as a form POST
 * (name, value pairs) with the user token; errors come out as AppException.
 */
public class ApiClient {

	/**
	 * Turns the open response stream into the result. An IOException thrown here is wrapped by
	 * post like any network error.
	 */
	private interface Parser<T> {
		T parse(InputStream in) throws IOException;
	}

	/**
	 * Holds only the name=value part of the last Set-Cookie header and is shared by every call on
	 * every thread.
	 */
	private static String cookie;

	public static void clearCookies() {
		cookie = null;
	}

	/**
	 * POSTs params and, with an app, its user token to path (a path on the server or an absolute
	 * URL); with neither it is a plain GET. Parses the reply body.
	 */
	private static <T> T post(Parser<T> parser, String path, AppContext app, Object... params) {
		// The connection is declared before try so that finally can disconnect it, whichever step
		// fails.
		HttpURLConnection conn = null;
		try {
			// With an app, the token is the first form field and buildUserToken is called on each
			// request. With no app, the form starts empty.
			StringBuilder form = new StringBuilder(app == null ? "" : "token=" + URLEncoder.encode(app.buildUserToken(), "UTF-8"));
			// params must alternate name and value, in pairs. ("action", "bind", "data", u)
			// appends action=bind&data= followed by u URL-encoded. Only values are encoded; names
			// go as given. The "&" is skipped while the form is still empty.
			for (int i = 0; i < params.length; i += 2)
				form.append(form.length() == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
			// A path starting with "http" is used as it stands, which is how fetchBitmap passes
			// whole URLs. Any other path is appended to URLs.HTTP plus the host.
			conn = (HttpURLConnection) new URL(path.startsWith("http") ? path : URLs.HTTP + AppContext.serverHost + path).openConnection();
			// Connecting may take 10 s and reading 30 s. A timeout surfaces as an IOException and
			// so becomes AppException.ofIo.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			if (cookie != null)
				conn.setRequestProperty("Cookie", cookie);
			// An empty form sends no body, so the request stays a GET. Enabling output makes
			// HttpURLConnection send a POST.
			if (form.length() > 0) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
			}
			// The status is checked before the cookie is saved, so a rejected reply never replaces
			// the stored cookie.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw AppException.ofHttpCode(conn.getResponseCode());
			if (conn.getHeaderField("Set-Cookie") != null)
				cookie = conn.getHeaderField("Set-Cookie").split(";")[0];
			// The parser reads while the connection is still open. disconnect in finally runs only
			// after parsing has returned or failed.
			return parser.parse(conn.getInputStream());
		} catch (IOException e) {
			throw AppException.ofIo(e);
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	private static String text(String path, AppContext app, Object... params) {
		// Reads the whole body as UTF-8 text, for endpoints that reply with a plain string instead
		// of XML.
		return post(in -> new String(in.readAllBytes(), "UTF-8"), path, app, params);
	}

	public static Update fetchUpdate(AppContext app) {
		// Passes null for the app, so no token is sent and the request is a GET to
		// URLs.UPDATE_VERSION.
		return post(Update::parse, URLs.UPDATE_VERSION, null);
	}

	public static Bitmap fetchBitmap(String url) {
		// BitmapFactory.decodeStream returns null when the bytes are not an image it can decode,
		// so callers can get null here.
		return post(BitmapFactory::decodeStream, url, null);
	}

	public static Result syncData(AppContext app, String action, String data) {
		return post(Result::parse, URLs.UpdateUrl, app, "action", action, "data", data);
	}

	public static Result bindUser(AppContext app, String userInfo, String deviceInfo) {
		return post(Result::parse, URLs.CommUrl, app, "action", "bind", "data", userInfo, "device", deviceInfo);
	}

	public static Result sendCommand(AppContext app, String action, String data) {
		return post(Result::parse, URLs.CommUrl, app, "action", action, "data", data);
	}

	public static Result requestDownload(AppContext app, String id) {
		return post(Result::parse, URLs.CommUrl, app, "action", "download", "id", id);
	}

	public static SettingInfo getSettingInfo(AppContext app) {
		return post(SettingInfo::parse, URLs.GetNotice, app);
	}

	public static JiaoCaiCatList getJiaoCaiCatList(AppContext app) {
		return post(JiaoCaiCatList::parse, URLs.JiaoCai_LIST, app);
	}

	public static InfoList getInfoList(AppContext app, String channel, int page) {
		// Asks for 20 items per page. page is sent exactly as given.
		return post(InfoList::parse, URLs.Info_LIST, app, "channel", channel, "page", page, "pageSize", 20);
	}

	public static EntityRangList getEntityRangList(AppContext app, String entity, String area, String year) {
		return post(EntityRangList::parse, URLs.Rang_LIST, app, "entity", entity, "area", area, "year", year);
	}

	public static PostList getPostList(AppContext app, int catalog, int page) {
		return post(PostList::parse, URLs.POST_LIST, app, "catalog", catalog, "page", page, "pageSize", 20);
	}

	public static Post getPost(AppContext app, int id) {
		return post(Post::parse, URLs.POST_LIST, app, "action", "post", "id", id);
	}

	public static CommentList getCommentList(AppContext app, int id, int catalog, int page) {
		return post(CommentList::parse, URLs.POST_LIST, app, "action", "comments", "id", id, "catalog", catalog, "page", page, "pageSize", 20);
	}

	public static Result publishPost(AppContext app, Post post) {
		// Only the post's id and body are sent; the other Post fields stay on the client.
		return post(Result::parse, URLs.POST_LIST, app, "action", "publish", "id", post.getId(), "body", post.getBody());
	}

	public static Result deleteComment(AppContext app, int id, int catalog, int commentId, int authorId) {
		return post(Result::parse, URLs.POST_LIST, app, "action", "delete", "id", id, "catalog", catalog, "commentId", commentId, "authorId", authorId);
	}

	public static Result replyComment(AppContext app, int id, int catalog, int authorId, String content, int pid) {
		return post(Result::parse, URLs.POST_LIST, app, "action", "reply", "id", id, "catalog", catalog, "authorId", authorId, "content", content, "pid", pid);
	}

	public static Result getExamPage(AppContext app, int examId, int mode, int page, int pageSize, int subjectId, String key) {
		return post(Result::parse, URLs.CommUrl, app, "action", "examPage", "examId", examId, "mode", mode, "page", page, "pageSize", pageSize, "subjectId", subjectId, "key", key);
	}

	public static Result getExamPage(AppContext app, int examId, int subjectId, String key, int page, int pageSize) {
		// Fixes mode at 5. The argument order here (subjectId, key, page, pageSize) differs from
		// the full overload's, which this forwards to.
		return getExamPage(app, examId, 5, page, pageSize, subjectId, key);
	}

	public static String signIn(String action, AppContext app) {
		// Returns the raw reply text unparsed, and leaves its meaning to the caller, as the other
		// text-based calls below do.
		return text(URLs.Day_Login, app, "action", action);
	}

	public static String bindTjr(String tjr, AppContext app) {
		return text(URLs.BindTjr, app, "tjr", tjr);
	}

	public static String sendPhoneCode(String phone, AppContext app) {
		return text(URLs.PhoneCheck, app, "action", "send", "phone", phone);
	}

	public static String checkPhoneCode(String phone, String code, AppContext app) {
		return text(URLs.PhoneCheck, app, "action", "check", "phone", phone, "code", code);
	}
}
