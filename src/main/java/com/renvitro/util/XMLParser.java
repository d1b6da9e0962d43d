/*
 * Fetches banner records from a remote server as XML and turns each item element into a map from
 * child tag name to text. Both getBannerData overloads build a query URL and stream it through an
 * XmlPullParser. They keep a text value only when it starts with data:, and store it without that
 * prefix under the name of the most recent start tag. Any exception from the network or the parser
 * is printed, and the method returns the items completed up to that point, which may be an empty
 * list.
 */
package com.renvitro.util;

import android.content.Context;
import android.util.Log;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.log.l;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import membership.MembershipUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class XMLParser {
	Context mContext = null;
    public XMLParser(Context context) {
    	mContext = context;
	}

	/**
	 * Only keywords and the device id are URL-encoded; the other arguments go into the query
	 * string as given, so callers must pass values that are already valid in a URL.
	 */
	public  ArrayList<HashMap<String, String>> getBannerData(
			String mode,
    		String table,
    		String whereStr,
    		String keywords,
    		String start,
    		String end,
    		String adv)
    {
   	 	ArrayList<HashMap<String, String>> itemList = new ArrayList<HashMap<String, String>>();
   	 	InputStream in = null;
   	 	try	{
	    	String pageNum = "none";
	    	
	    	// The page number is sent only when the context is MainActivity; any other context
	    	// sends the literal none.
	    	if(mContext instanceof MainActivity) {
	    		pageNum = Integer.toString(((MainActivity)mContext).CurrentPageNum);
	    	}
	    	
	    	String devId = MembershipUtil.getDEVId(mContext);
   	 		String urlStr;
   	 		urlStr = "http://banner.appmaker.example/ssp/0428_bannerData.aspx?mode="+mode+"&table="+table+"&whereStr="+whereStr+"&start="+start+"&end="+end+"&keywords="+URLEncoder.encode(keywords, "utf-8")+"&adv="+adv+"&pageNum="+pageNum+"&device_id="+URLEncoder.encode(devId, "utf-8");
   	 		URL url = new URL(urlStr);
   	 		
	   	 	XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	     	XmlPullParser xpp = factory.newPullParser();
	     	
	     	in = url.openStream();
	     	xpp.setInput( in , null );
	     	int eventType = xpp.getEventType( );
	     	// Non-zero while inside an item element; text outside an item is dropped even if it
	     	// starts with data:.
	     	int inEntrySection = 0;
	     	String nameTagValue = null;
	     	HashMap<String, String> item = null;
	     	
	     	while (eventType != XmlPullParser.END_DOCUMENT)	{
	     		switch(eventType){
    				case XmlPullParser.START_DOCUMENT:
    					break;
	  				case XmlPullParser.START_TAG:
	  					if(xpp.getName().equals("item"))	{
	  						item = new HashMap<String, String> ();
	  						inEntrySection = 1;
	  					}
	  						
				       	// Records the name of every start tag, item included, so the next text
				       	// event is stored under the tag opened last.
				       	nameTagValue = xpp.getName(); 
	  					break;
	  				case XmlPullParser.TEXT:
	  					if(inEntrySection != 0 && item != null)	{       			
		  				    String textVal = xpp.getText(); 
		  				    
		  				    if(nameTagValue != null && textVal != null)	{
								// Example: <title>data:Sale</title> inside an item stores
								// title=Sale. Whitespace between tags fails the prefix test and is
								// skipped. A repeated tag name overwrites the earlier value.
								if(textVal.startsWith("data:")) {
									l.e("QQ", "값 : "+textVal.substring(5));
			  				     	item.put(nameTagValue, textVal.substring(5) );
						       		Log.d("wldus", textVal.substring(5));
								}
	  				     	}
			       		}		   		
				       	break;
	  				case XmlPullParser.END_TAG:
	  					// Only a closing item tag adds the map; a second item start before the
	  					// first closes replaces the map and drops the first.
	  					if (xpp.getName().equals("item"))	{
	  						if(item != null)
	  							itemList.add(item);
	  						
	  						item = null;
	  						inEntrySection = 0;
	  					}
	  					break;
	     			}
	     			eventType = xpp.next();
	     		}
   	    } catch (Exception e) {
          e.printStackTrace();
        } finally {
          if (in != null) try { in.close(); } catch (IOException e) { e.printStackTrace(); }
        }
       	
       	return itemList;
       }

    /**
     * Parses the same way as the longer overload, but against a different endpoint and with
     * whereStr appended unencoded as its only parameter.
     */
    public  ArrayList<HashMap<String, String>> getBannerData(String whereStr)
    {
   	 ArrayList<HashMap<String, String>> itemList = new ArrayList<HashMap<String, String>>();
   	 InputStream in = null;
   	 try
   	 {
   	 	String urlStr;
   	 	urlStr = "http://banner.appmaker.example/ssp/bannerAdvData.aspx?whereStr="+whereStr;
		URL url = new URL(urlStr);
   	 		
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
   	 	XmlPullParser xpp = factory.newPullParser();
   	 	
	   	 	in = url.openStream();
	   	 	xpp.setInput( in , null );
	   	 	int eventType = xpp.getEventType( );
	   	 	int inEntrySection = 0;
			String nameTagValue = null;
			HashMap<String, String> item = null;
       	
	   	 	while (eventType != XmlPullParser.END_DOCUMENT)
	   	 	{
	   	 		switch(eventType)
	   	 		{
		   	 		case XmlPullParser.START_DOCUMENT:
		   	 			break;
		   	 		case XmlPullParser.START_TAG:
					if(xpp.getName().equals("item")){
						item = new HashMap<String, String>();
						inEntrySection = 1;
					}
				    nameTagValue = xpp.getName();
					break;
		   	 	case XmlPullParser.TEXT:
					if(inEntrySection != 0 && item != null)
			       	{       			
		  				   String textVal = xpp.getText(); 
			  				   if(nameTagValue != null && textVal != null)
			  				   {
									if(textVal.startsWith("data:")) {
				  				   	item.put(nameTagValue, textVal.substring(5) );
									}
			  				   }
			       	}
		  				     		   		
				       	break;
		 		case XmlPullParser.END_TAG:
		 			if (xpp.getName().equals("item"))
		 			{
		 				if(item != null)
		 					itemList.add(item);
		 				
		 				item = null;
		 				inEntrySection = 0;
		 			}
		   	 		break;
	   	 		}
	   	 		eventType = xpp.next();
	   	 	}
   	     } catch (Exception e) {
          e.printStackTrace();
        } finally {
          if (in != null) try { in.close(); } catch (IOException e) { e.printStackTrace(); }
        }
       	
       	return itemList;
    }

}
