// Stands in for the server's textbook update check (URLs.UpdateUrl, actions "jiaocaiquestioncount" and
// "jiaocaiquestion", data "id,LastUpdateTimeSys|..." of the app's downloaded textbooks): a textbook of
// CatalogPart whose LastUpdateTimeSys is later than the time the app sends is newer. The count action answers
// Result 1 with a message naming them, the other Result 1 with the name of an update zip it then serves under
// /downloada/ (JiaoCai<id>.xml + Question<id>.xml per newer textbook, built from CatalogPart's textbook zip);
// with nothing newer both answer 4 "already newest".
package stubs.server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import net.pelvedex.bean.URLs;

public class TextbookUpdatePart implements StubServer.Part {

	private int zips;

	@Override
	public void register(StubServer server) {
		server.handle(URLs.UpdateUrl, "jiaocaiquestioncount", req -> {
			List<Map<String, String>> newer = newer(server, req.param("data"));
			if (newer.isEmpty()) {
				req.result(4, "教材题库已是最新");
				return;
			}
			StringBuilder names = new StringBuilder();
			for (Map<String, String> cat : newer)
				names.append(names.length() == 0 ? "" : "、").append(cat.get("name"));
			req.result(1, "有" + newer.size() + "本教材有更新：" + names + "，是否更新？");
		});
		server.handle(URLs.UpdateUrl, "jiaocaiquestion", req -> {
			List<Map<String, String>> newer = newer(server, req.param("data"));
			if (newer.isEmpty()) {
				req.result(4, "教材题库已是最新");
				return;
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
				for (Map<String, String> cat : newer) {
					String id = cat.get("id");
					ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(server.part(CatalogPart.class).zip(id)));
					for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
						zip.putNextEntry(new ZipEntry(entry.getName().replace(".xml", id + ".xml")));
						zip.write(in.readAllBytes());
					}
				}
			}
			String file = "update_" + (++zips) + ".zip";
			server.downloads.put(file, bytes.toByteArray());
			req.result(1, file);
		});
	}

	/** The catalog's textbooks that the app holds (data "id,time|...") with a later update time on the server. */
	private static List<Map<String, String>> newer(StubServer server, String data) {
		CatalogPart catalog = server.part(CatalogPart.class);
		List<Map<String, String>> newer = new ArrayList<>();
		for (String item : data.split("\\|")) {
			String[] idTime = item.split(",", 2);
			for (Map<String, String> cat : catalog.cats)
				if (idTime.length == 2 && cat.get("id").equals(idTime[0]) && catalog.contents.containsKey(idTime[0])
						&& cat.get("LastUpdateTimeSys").compareTo(idTime[1]) > 0)
					newer.add(cat);
		}
		return newer;
	}
}
