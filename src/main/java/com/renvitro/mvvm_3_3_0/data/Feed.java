/*
 * Deserializes a feed response whose items sit either inside a channel element, next to its title
 * and total, or directly under the root. getBannerList returns the channel items and falls back to
 * the root-level items when no channel items were parsed.
 */
package com.renvitro.mvvm_3_3_0.data;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Feed {

    /**
     * Unlike the other fields, this one is not marked optional, so Simple XML requires a channel
     * title for the parse to succeed.
     */
    @Element(name = "title")
    @Path("channel")
    private String channelTitle;

    @ElementList(inline = true, name = "item" , required = false)
    @Path("channel")
    private List<Banner> bannerList;

    @ElementList(inline = true, name = "item" , required = false)
    private List<Banner> bannerList2;

    @Element(name = "total", required = false)
    @Path("channel")
    private int total;


    /**
     * An absent total leaves the default 0.
     */
    public int getTotal() { return total; }
    public String getChannelTitle() {
        return channelTitle;
    }
    public List<Banner> getBannerList() {
        if(bannerList == null) return bannerList2;
        else return bannerList; }
}
