/*
 * Fetches records from a remote service over HTTP and turns its XML into a list of string maps,
 * one map for each item element. Each public method builds its own query URL from its arguments,
 * opens the stream and runs the same pull-parsing loop. The methods share no state, so the empty
 * constructor needs no setup. On any exception the stack trace is printed and the method returns
 * the items completed so far, possibly an empty list, never null.
 */
package membership;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class XMLParser {

	public XMLParser() {
		
	}
	

	
	
	public ArrayList<HashMap<String, String>> getGPSData(String originTable, String whereStr, String keywords, String latitude, String longitude) {

		ArrayList<HashMap<String, String>> menuItems = new ArrayList<HashMap<String, String>>();
		try {

			// Only keywords is percent-encoded as UTF-8; latitude, longitude and the other
			// arguments go into the query exactly as passed.
			String urlString = "http://api.vendor.example/ssp/bannerGPSData.aspx?"
					+ "&table=" + originTable 
					+ "&whereStr=" + whereStr
					+ "&latitude=" + latitude
					+ "&longitude=" + longitude
					+ "&keywords=" + URLEncoder.encode(keywords, "utf-8");

			URL url = new URL(urlString);

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = factory.newPullParser();

			// A null encoding lets the parser take the charset from the XML declaration or fall
			// back to its own default.
			xmlPullParser.setInput(url.openStream(), null);

			int eventType = xmlPullParser.getEventType();
			boolean bSet = false;
			HashMap<String, String> map = null;
			String currentTagName = null;

			// An item start tag opens a new map, and every start tag, inside an item or not,
			// becomes the key for the text that follows. Example:
			// <item><name>data:Foo</name><id>data:7</id></item> yields {name=Foo, id=7}.
			while ((eventType!= XmlPullParser.END_DOCUMENT)) {

				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (xmlPullParser.getName().equals("item")) {
						map = new HashMap<String, String>();
						bSet = true;
					}

					currentTagName = xmlPullParser.getName();

					break;

				case XmlPullParser.TEXT:
					if (bSet) {
						if (map != null) {

							String currentText = xmlPullParser.getText();
							if (currentTagName != null && currentText != null
									&& currentText.startsWith("data:")) {
								map.put(currentTagName,
										currentText.substring(5));
							}
						}

					}
					break;

				case XmlPullParser.END_TAG:
					// An item end tag adds the map and clears it, so text that comes between two
					// items is not stored.
					if (xmlPullParser.getName().equals("item")) {
						if (map != null)
							menuItems.add(map);

						map = null;
						bSet = false;
					}
					break;
				}

				eventType = xmlPullParser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();

		}

		return menuItems;

	}
	
	/**
	 * Uses the same parse as getGPSData but a different endpoint and no coordinates.
	 */
	public ArrayList<HashMap<String, String>> getNoGPSData(String originTable, String whereStr, String keywords) {

		ArrayList<HashMap<String, String>> menuItems = new ArrayList<HashMap<String, String>>();
		try {

			String urlString = "http://api.vendor.example/ssp/bannerNoGPSData.aspx?"
					+ "&table=" + originTable 
					+ "&whereStr=" + whereStr
					+ "&keywords=" + URLEncoder.encode(keywords, "utf-8");

			URL url = new URL(urlString);

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = factory.newPullParser();

			// openStream performs blocking network I/O. On Android's main thread this throws, the
			// catch below takes it, and the caller gets an empty list, so this method is meant for
			// a background thread.
			xmlPullParser.setInput(url.openStream(), null);

			int eventType = xmlPullParser.getEventType();
			boolean bSet = false;
			HashMap<String, String> map = null;
			String currentTagName = null;

			while ((eventType!= XmlPullParser.END_DOCUMENT)) {

				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (xmlPullParser.getName().equals("item")) {
						map = new HashMap<String, String>();
						bSet = true;
					}

					currentTagName = xmlPullParser.getName();

					break;

				case XmlPullParser.TEXT:
					if (bSet) {
						if (map != null) {

							String currentText = xmlPullParser.getText();
							if (currentTagName != null && currentText != null
									&& currentText.startsWith("data:")) {
								map.put(currentTagName,
										currentText.substring(5));
							}
						}

					}
					break;

				case XmlPullParser.END_TAG:
					if (xmlPullParser.getName().equals("item")) {
						if (map != null)
							menuItems.add(map);

						map = null;
						bSet = false;
					}
					break;
				}

				eventType = xmlPullParser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();

		}

		return menuItems;

	}
	
	
	
	/**
	 * mode is the first query parameter, and start and end are passed through unchanged as query
	 * values.
	 */
	public ArrayList<HashMap<String, String>> getBannerData(String mode, String originTable, String whereStr,
			String keywords, String start, String end) {

		ArrayList<HashMap<String, String>> menuItems = new ArrayList<HashMap<String, String>>();
		try {

			String urlString = "http://api.vendor.example/ssp/bannerData.aspx?"
					+ "mode=" + mode
					+ "&table=" + originTable 
					+ "&whereStr=" + whereStr
					+ "&start=" + start
					+ "&end=" + end
					+ "&keywords=" + URLEncoder.encode(keywords, "utf-8");

			URL url = new URL(urlString);

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = factory.newPullParser();

			xmlPullParser.setInput(url.openStream(), null);

			int eventType = xmlPullParser.getEventType();
			boolean bSet = false;
			HashMap<String, String> map = null;
			String currentTagName = null;

			while ((eventType!= XmlPullParser.END_DOCUMENT)) {

				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (xmlPullParser.getName().equals("item")) {
						map = new HashMap<String, String>();
						bSet = true;
					}

					// currentTagName is not cleared at end tags. Text that follows a closed child
					// but still sits inside the item is therefore stored under that child's name
					// if it starts with "data:".
					currentTagName = xmlPullParser.getName();

					break;

				case XmlPullParser.TEXT:
					if (bSet) {
						if (map != null) {

							String currentText = xmlPullParser.getText();
							if (currentTagName != null && currentText != null
									&& currentText.startsWith("data:")) {
								map.put(currentTagName,
										currentText.substring(5));
							}
						}

					}
					break;

				case XmlPullParser.END_TAG:
					if (xmlPullParser.getName().equals("item")) {
						if (map != null)
							menuItems.add(map);

						map = null;
						bSet = false;
					}
					break;
				}

				eventType = xmlPullParser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();

		}

		return menuItems;

	}
	
	/**
	 * Queries the service by e-mail address and returns one map for each item in the reply.
	 */
	public ArrayList<HashMap<String, String>> getSearchMenu(String email) {

		ArrayList<HashMap<String, String>> menuItems = new ArrayList<HashMap<String, String>>();
		try {

			String urlString = "http://api.vendor.example/ssp/debug_menuLoad.aspx?" + "email=" + email;

			URL url = new URL(urlString);

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = factory.newPullParser();

			// The stream is read as the parser advances, so a dropped connection surfaces as an
			// exception inside the loop, after some items may already be in the list.
			xmlPullParser.setInput(url.openStream(), null);

			int eventType = xmlPullParser.getEventType();
			boolean bSet = false;
			HashMap<String, String> map = null;
			String currentTagName = null;

			while ((eventType!= XmlPullParser.END_DOCUMENT)) {

				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (xmlPullParser.getName().equals("item")) {
						map = new HashMap<String, String>();
						bSet = true;
					}

					currentTagName = xmlPullParser.getName();

					break;

				case XmlPullParser.TEXT:
					if (bSet) {
						if (map != null) {

							String currentText = xmlPullParser.getText();
							if (currentTagName != null && currentText != null
									&& currentText.startsWith("data:")) {
								map.put(currentTagName,
										currentText.substring(5));
							}
						}

					}
					break;

				case XmlPullParser.END_TAG:
					if (xmlPullParser.getName().equals("item")) {
						if (map != null)
							menuItems.add(map);

						map = null;
						bSet = false;
					}
					break;
				}

				eventType = xmlPullParser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();

		}

		return menuItems;

	}
	
	
	
	
	/**
	 * Queries by id; the order of the returned list follows the order of items in the response.
	 */
	public ArrayList<HashMap<String, String>> getSearchProduct(String id) {

		ArrayList<HashMap<String, String>> menuItems = new ArrayList<HashMap<String, String>>();
		try {

			String urlString = "http://api.vendor.example/ssp/debug_PayMenuList.aspx?" + "id=" + id;

			URL url = new URL(urlString);

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = factory.newPullParser();

			xmlPullParser.setInput(url.openStream(), null);

			int eventType = xmlPullParser.getEventType();
			boolean bSet = false;
			HashMap<String, String> map = null;
			String currentTagName = null;

			while ((eventType!= XmlPullParser.END_DOCUMENT)) {

				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (xmlPullParser.getName().equals("item")) {
						map = new HashMap<String, String>();
						bSet = true;
					}

					currentTagName = xmlPullParser.getName();

					break;

				case XmlPullParser.TEXT:
					if (bSet) {
						if (map != null) {

							String currentText = xmlPullParser.getText();
							if (currentTagName != null && currentText != null
									&& currentText.startsWith("data:")) {
								map.put(currentTagName,
										currentText.substring(5));
							}
						}

					}
					break;

				case XmlPullParser.END_TAG:
					if (xmlPullParser.getName().equals("item")) {
						if (map != null)
							menuItems.add(map);

						map = null;
						bSet = false;
					}
					break;
				}

				// next() moves to the following event, and END_DOCUMENT ends the loop. A malformed
				// document throws from here into the catch, so the items already added are kept.
				eventType = xmlPullParser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();

		}

		return menuItems;

	}
}
