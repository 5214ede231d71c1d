// Stands in for the server's textbook download centre: the category list (URLs.JiaoCai_LIST, JiaoCaiCatList
// XML), the download request (URLs.CommUrl action "download": Result 1 with the zip's file name, 7 with a
// message for an id with no textbook) and the textbook zips it then serves under /downloada/. The catalog and
// the textbooks are read from the data files in stubs/server/textbooks/ and kept in memory; each zip is built
// on request (JiaoCai.xml + Question.xml, text fields encoded with StringCodec and key "", as the app decodes).
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.belsara.common.StringCodec;
import net.pelvedex.bean.URLs;

import static stubs.server.StubServer.esc;

public class CatalogPart implements StubServer.Part {

	public static final String ROOT = "00000000-0000-0000-0000-000000000000";
	private static final File DATA = new File("stubs/server/textbooks");
	private static final Pattern FIELD = Pattern.compile("<(\\w+)>(.*?)</\\1>", Pattern.DOTALL);

	/** The catalog's JiaoCaiCat records (id, ParentID, name, TypeCode, TypeFor, ListOrder, LastUpdateTimeSys). */
	public final List<Map<String, String>> cats = new CopyOnWriteArrayList<>();
	/** Each textbook's chapters (JiaoCaiContent records) and questions (Question records), by textbook id. */
	public final Map<String, List<Map<String, String>>> contents = new ConcurrentHashMap<>();
	public final Map<String, List<Map<String, String>>> questions = new ConcurrentHashMap<>();

	public CatalogPart() {
		cats.addAll(records(read(new File(DATA, "catalog.xml")), "JiaoCaiCat"));
		for (Map<String, String> cat : cats) {
			File dir = new File(DATA, cat.get("id"));
			if (dir.isDirectory()) {
				contents.put(cat.get("id"), records(read(new File(dir, "JiaoCai.xml")), "JiaoCaiContent"));
				questions.put(cat.get("id"), records(read(new File(dir, "Question.xml")), "Question"));
			}
		}
	}

	@Override
	public void register(StubServer server) {
		server.handle(URLs.JiaoCai_LIST, req -> {
			StringBuilder xml = new StringBuilder(StubServer.result(1, ""));
			int sid = 0;
			for (Map<String, String> cat : cats) {
				String id = cat.get("id");
				Map<String, String> rec = new LinkedHashMap<>(cat);
				rec.put("sid", String.valueOf(++sid));
				rec.put("SubNums", String.valueOf(cats.stream().filter(c -> id.equals(c.get("ParentID"))).count()));
				rec.put("ContentNums", String.valueOf(questions.containsKey(id) ? questions.get(id).size() : 0));
				rec.put("JiaoCaiSize", contents.containsKey(id) ? String.format(Locale.ROOT, "%.1fKB", zip(id).length / 1024.0) : "");
				xml.append(record("JiaoCaiCat", rec));
			}
			req.xml(xml.toString());
		});
		server.handle(URLs.CommUrl, "download", req -> {
			String id = req.param("id");
			if (!contents.containsKey(id)) {
				req.result(7, "该教材不存在或已下架");
				return;
			}
			String file = "JiaoCai_" + id + ".zip";
			server.downloads.put(file, zip(id));
			req.result(1, file);
		});
	}

	/** The textbook's zip: JiaoCai.xml (ParA = its update time) and Question.xml, as ContentImportThread reads them. */
	public byte[] zip(String id) {
		String time = "";
		for (Map<String, String> cat : cats)
			if (id.equals(cat.get("id")))
				time = cat.get("LastUpdateTimeSys");
		List<Map<String, String>> chapters = contents.get(id);
		List<Map<String, String>> qs = questions.get(id);
		StringBuilder jiaoCai = new StringBuilder("<qnxk><ParA>" + esc(time) + "</ParA>");
		for (Map<String, String> c : chapters) {
			Map<String, String> rec = new LinkedHashMap<>(c);
			rec.put("RootID", id);
			rec.put("Name", StringCodec.encode(c.get("Name"), ""));
			rec.put("Body", StringCodec.encode(c.get("Body"), ""));
			rec.put("SubNums", String.valueOf(chapters.stream().filter(o -> c.get("ID").equals(o.get("ParentID"))).count()));
			rec.put("ContentNums", String.valueOf(qs.stream().filter(q -> c.get("ID").equals(q.get("FolderID"))).count()));
			rec.put("LastUpdateTimeSys", time);
			jiaoCai.append(record("JiaoCaiContent", rec));
		}
		StringBuilder question = new StringBuilder("<qnxk>");
		for (int i = 0; i < qs.size(); i++) {
			Map<String, String> rec = new LinkedHashMap<>(qs.get(i));
			rec.put("RootID", id);
			rec.put("ListOrder", String.valueOf(i + 1));
			rec.put("LastUpdateTimeSys", time);
			for (String field : new String[] { "QuestionText", "SelectAnswer", "StandardAnswer", "QuestionNote" })
				rec.put(field, StringCodec.encode(rec.get(field), ""));
			question.append(record("Question", rec));
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("JiaoCai.xml"));
			zip.write((jiaoCai + "</qnxk>").getBytes(StandardCharsets.UTF_8));
			zip.putNextEntry(new ZipEntry("Question.xml"));
			zip.write((question + "</qnxk>").getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return bytes.toByteArray();
	}

	private static String record(String tag, Map<String, String> fields) {
		StringBuilder xml = new StringBuilder("<" + tag + ">");
		for (Map.Entry<String, String> f : fields.entrySet())
			xml.append('<').append(f.getKey()).append('>').append(esc(f.getValue())).append("</").append(f.getKey()).append('>');
		return xml.append("</").append(tag).append('>').toString();
	}

	/** The tag records of a data file, each a map of its leaf fields (CDATA or escaped text). */
	private static List<Map<String, String>> records(String xml, String tag) {
		List<Map<String, String>> list = new ArrayList<>();
		Matcher rec = Pattern.compile("<" + tag + ">(.*?)</" + tag + ">", Pattern.DOTALL).matcher(xml);
		while (rec.find()) {
			Map<String, String> fields = new LinkedHashMap<>();
			Matcher f = FIELD.matcher(rec.group(1));
			while (f.find()) {
				String text = f.group(2).trim();
				fields.put(f.group(1), text.startsWith("<![CDATA[") ? text.substring(9, text.length() - 3)
						: text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&"));
			}
			list.add(fields);
		}
		return list;
	}

	private static String read(File file) {
		try {
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
