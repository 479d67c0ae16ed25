/*
 * Plain mutable holder for one RSS item's title, link, description and publication date, all kept
 * as raw strings with no parsing. RssListAdapter shows every field except the link, and each field
 * stays null until it is set.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.models.rss;

/**
 * One item of an RSS feed.
 */
public class RSSEntry {

    private String title;
    private String link;
    private String description;
    private String pubDate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }
}
