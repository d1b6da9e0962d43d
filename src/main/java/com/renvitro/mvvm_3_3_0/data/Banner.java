/*
 * Maps one XML "item" element that can arrive in either of two shapes: a banner shape
 * (banner_title, Img_url, Link_url, prices and category) or a shop-search shape (title, link,
 * image, lprice, hprice). Most getters return the banner-shape value when it is present and fall
 * back to the shop-search value otherwise. Banner-shape values also pass through CutText, which
 * removes a leading "data:" prefix. Because the root is non-strict and every element is optional,
 * unknown elements are ignored and missing ones stay null.
 */
package com.renvitro.mvvm_3_3_0.data;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "item",strict = false)
public class Banner {


    @Element(name = "banner_title", required = false)
    public String banner_title;

    @Element(name = "Img_url", required = false)
    public String img_url;

    @Element(name = "Link_url", required = false)
    public String Link_url;

    @Element(name = "CategoryNum", required = false)
    public String CategoryNum;

    @Element(name = "price1", required = false)
    public String price1;

    @Element(name = "price2", required = false)
    public String price2;

    @Element(name = "BG_url", required = false)
    public String BG_url;

    @Element(name = "product", required = false)
    public String product;

    @Element(name = "productData", required = false)
    public String productData;


    @Element(name = "title", required = false)
    private String title;
    @Element(name = "link", required = false)
    private String link;
    @Element(name = "image", required = false)
    private String image;
    @Element(name = "lprice", required = false)
    private String lprice;
    @Element(name = "hprice", required = false)
    private String hprice;

    /**
     * A missing category counts as "1", so shop-search items, which carry no CategoryNum, get the
     * category-1 display rules.
     */
    public String getCategoryNum() {
        if(CategoryNum != null)
            return CutText(CategoryNum);
        else
            return "1";
    }

    public String getBanner_title() {
        // Breaks the line after every "]", e.g. "[A]Lamp" becomes "[A]\nLamp". Without a banner
        // title, the shop-search title is used with its first bold tags removed.
        if(banner_title != null) return CutText(banner_title).replace("]", "]\n");
        return CutTag(title);
    }

    public String getImg_url() {
        if(img_url != null) return CutText(img_url);
        return image;
    }

    public String getBG_url() {
        return CutText(BG_url);
    }

    public String getLink_url() {
        if(Link_url != null) return CutText(Link_url);
        return link;
    }

    public String getPrice1() {
        if(price1 != null) return CutText(price1);
        // The fallback appends a won sign, e.g. lprice "12000" gives "12000￦".
        return lprice+"￦";
    }

    public String getPrice2() {
        if(price2 != null) return CutText(price2);
        return hprice+"￦";
    }

    public String getProduct() {
        return CutText(product);
    }


    public  String getProductData() {
       return CutText(productData);
    }

    /**
     * Strips "data:" only when the text is longer than five characters, e.g. "data:7" gives "7",
     * while "data:" alone is returned unchanged. The text must not be null.
     */
    public String CutText(String text)
    {
       String headText = "";
       if(text.length() > 5) { headText = text.substring(0, 5);
           if (headText.equals("data:")) text = text.substring(5);
       }
       return text;
    }


    /**
     * Removes the tags of the first <b>…</b> span and keeps its text, e.g. "a<b>x</b>c" becomes "axc".
     */
    public String CutTag(String text)
    {
        int nStartIndex =  text.indexOf("<b>");
        if(nStartIndex != -1)
        {
            int nEndIndex   =  text.indexOf("</b>");
            // The offsets 3 and 4 are the lengths of "<b>" and "</b>".
            text = text.substring(0, nStartIndex) + text.substring(nStartIndex + 3, nEndIndex) + text.substring(nEndIndex + 4);
        }
        return text;
    }


}
