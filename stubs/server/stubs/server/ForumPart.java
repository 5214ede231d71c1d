// Stands in for the server's forum (URLs.POST_LIST with the actions ApiClient sends): the post list, a post,
// its comments 20 a page, publishing a post, replying to a comment, deleting one's own comment, and the
// forum's HTML pages under /bbs/ for the in-app web views. The poster is UserPart's user the token names.
package stubs.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Collections;
import java.util.List;

import net.pelvedex.bean.URLs;

import static stubs.server.StubServer.esc;

public class ForumPart implements StubServer.Part {

	public static final String PAGE = "/bbs/forum.html";

	public static final class Comment {
		public int id, authorId, pid;
		public String author, content, pubDate;
	}

	public static final class Post {
		public int id, authorId;
		public String title, author, body, pubDate;
		public final List<Comment> comments = new ArrayList<>();
	}

	/** Posts, oldest first. */
	public final List<Post> posts = new ArrayList<>();
	private int nextId = 1;

	public ForumPart() {
		addPost("管理员", 0, "欢迎来到论坛", "有问题请在这里讨论。");
	}

	public synchronized Post addPost(String author, int authorId, String title, String body) {
		Post p = new Post();
		p.id = nextId++;
		p.author = author;
		p.authorId = authorId;
		p.title = title;
		p.body = body;
		p.pubDate = now();
		posts.add(p);
		return p;
	}

	public synchronized Comment addComment(Post post, String author, int authorId, String content, int pid) {
		Comment c = new Comment();
		c.id = nextId++;
		c.author = author;
		c.authorId = authorId;
		c.content = content;
		c.pid = pid;
		c.pubDate = now();
		post.comments.add(c);
		return c;
	}

	public synchronized Post post(int id) {
		for (Post p : posts)
			if (p.id == id)
				return p;
		return null;
	}

	@Override
	public void register(StubServer server) {
		server.handle(URLs.POST_LIST, req -> {
			synchronized (this) {
				List<Post> newest = new ArrayList<>(posts);
				Collections.reverse(newest);
				StringBuilder xml = new StringBuilder("<pageSize>20</pageSize><postCount>" + posts.size() + "</postCount><posts>");
				for (Post p : page(newest, req))
					xml.append(postXml(p));
				req.xml(xml.append("</posts>").toString());
			}
		});
		server.handle(URLs.POST_LIST, "post", req -> {
			synchronized (this) {
				Post p = post(num(req.param("id")));
				req.xml(p == null ? "" : postXml(p));
			}
		});
		server.handle(URLs.POST_LIST, "comments", req -> {
			synchronized (this) {
				Post p = post(num(req.param("id")));
				List<Comment> newest = new ArrayList<>(p == null ? new ArrayList<Comment>() : p.comments);
				Collections.reverse(newest);
				StringBuilder xml = new StringBuilder("<pageSize>20</pageSize><commentCount>" + newest.size() + "</commentCount><comments>");
				for (Comment c : page(newest, req))
					xml.append("<comment><id>").append(c.id).append("</id><authorid>").append(c.authorId)
							.append("</authorid><author>").append(esc(c.author)).append("</author><content>")
							.append(esc(c.content)).append("</content><pubDate>").append(c.pubDate).append("</pubDate></comment>");
				req.xml(xml.append("</comments>").toString());
			}
		});
		server.handle(URLs.POST_LIST, "publish", req -> {
			UserPart.Account user = server.part(UserPart.class).user(req);
			String body = req.param("body").trim();
			if (user == null)
				req.result(0, "请先绑定单位");
			else if (body.isEmpty())
				req.result(0, "内容不能为空");
			else
				req.result(1, "发表成功:" + addPost(user.userName, user.id2, body.length() > 20 ? body.substring(0, 20) : body, body).id);
		});
		server.handle(URLs.POST_LIST, "reply", req -> {
			UserPart.Account user = server.part(UserPart.class).user(req);
			String content = req.param("content").trim();
			Post p = post(num(req.param("id")));
			if (user == null)
				req.result(0, "请先绑定单位");
			else if (p == null || content.isEmpty())
				req.result(0, "回复失败");
			else
				req.result(1, "回复成功:" + addComment(p, user.userName, user.id2, content, num(req.param("pid"))).id);
		});
		server.handle(URLs.POST_LIST, "delete", req -> {
			UserPart.Account user = server.part(UserPart.class).user(req);
			synchronized (this) {
				Post p = post(num(req.param("id")));
				Comment own = null;
				for (Comment c : p == null ? new ArrayList<Comment>() : p.comments)
					if (c.id == num(req.param("commentId")) && user != null && c.authorId == user.id2)
						own = c;
				if (own == null) {
					req.result(0, "只能删除自己的评论");
				} else {
					p.comments.remove(own);
					req.result(1, "删除成功");
				}
			}
		});
		server.handle("/bbs/", req -> {
			StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
			synchronized (this) {
				Post p = post(num(req.param("id")));
				if (p == null) {
					html.append("<h1>论坛</h1>");
					for (Post each : posts)
						html.append("<p><a href=\"").append(server.base()).append("/bbs/post.html?id=").append(each.id)
								.append("\">").append(esc(each.title)).append("</a></p>");
				} else {
					html.append("<h1>").append(esc(p.title)).append("</h1><p>").append(esc(p.body)).append("</p>");
					for (Comment c : p.comments)
						html.append("<p>").append(esc(c.author)).append(": ").append(esc(c.content)).append("</p>");
					html.append("<a href=\"").append(server.base()).append(PAGE).append("\">返回论坛</a>");
				}
			}
			req.send(200, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes("UTF-8"));
		});
	}

	private static String postXml(Post p) {
		return "<post><id>" + p.id + "</id><title>" + esc(p.title) + "</title><author>" + esc(p.author)
				+ "</author><authorid>" + p.authorId + "</authorid><body>" + esc(p.body) + "</body><pubDate>"
				+ p.pubDate + "</pubDate><commentCount>" + p.comments.size() + "</commentCount></post>";
	}

	/** The page "page" (from 0) of "pageSize" items. */
	private static <T> List<T> page(List<T> items, StubServer.Request req) {
		int size = Math.max(1, num(req.param("pageSize")));
		int from = Math.min(items.size(), num(req.param("page")) * size);
		return items.subList(from, Math.min(items.size(), from + size));
	}

	private static int num(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
