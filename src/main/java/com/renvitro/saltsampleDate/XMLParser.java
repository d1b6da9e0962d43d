/*
 * Fetches menu records from a remote XML service by mode and keyword and returns one map per item
 * element. The pull parser walks the document's events. A start tag remembers its name and, for
 * item, opens a new map. Text inside an item is stored under the last tag name only when it begins
 * with "data:". An item end tag closes the map and adds it. Any exception replaces the whole
 * result with a single map whose "internet" is "0", which SearchingMenuActivity reads as a
 * connection problem.
 */
package com.renvitro.saltsampleDate;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

// 파싱 클래스
public class XMLParser {
	public ArrayList<HashMap<String, String>> getMenuData(String mode, String keyword) {
		ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();

		HashMap<String, String> nd = null;
		boolean bSuccess = false;
		boolean item = false;
		String tagName = "";
		InputStream in = null;
		
		try {
			// xml 파일 url 지정
			String _url = "http://salt.example/ssp/SP3000Menu.aspx?"
						+ "mode=" + mode
						+ "&keyword=" + URLEncoder.encode(keyword, "utf-8");
		
			URL url = new URL(_url);

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();
			in = url.openStream();
			// A null encoding lets the parser detect the document's encoding itself.
			xpp.setInput(in, null);
		
			int eventType = xpp.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_TAG:
						if (xpp.getName().equals("item")) {
							nd = new HashMap<String, String>();
							item = true;
						}

						tagName = xpp.getName();
						break;

					case XmlPullParser.END_TAG:
						if (xpp.getName().equals("item")) {
							if (nd != null)
								data.add(nd);

							nd = null;
							item = false;
						}
						break;

					case XmlPullParser.TEXT:
						if (item) {
							if ((nd != null) && (tagName != null)) {
								String tmp = xpp.getText();
								// Example: "data:0.85" is stored as "0.85", while text without the
								// prefix, such as whitespace between tags, is ignored.
								if ((tmp != null) && tmp.startsWith("data:"))
									nd.put(tagName, tmp.substring(5));
							}
						}
						break;
				}
				eventType = xpp.next();
			}
		
			bSuccess = true;
		} catch (Exception e){
			e.printStackTrace();
			bSuccess = false;
		} finally {
			// The stream is closed on success and on failure, and an error while closing is
			// ignored.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		
		if (bSuccess) {
			return data;
			
		} else {
			// On failure, any maps parsed so far are discarded and only this marker map is
			// returned.
			HashMap<String, String> Dummy = new HashMap<String, String>();
			Dummy.put("internet", "0");
			ArrayList<HashMap<String, String>> data2 = new ArrayList<HashMap<String, String>>();
			data2.add(Dummy);
			return data2;
		}
	}
}
