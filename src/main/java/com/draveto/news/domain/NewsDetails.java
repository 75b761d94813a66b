package com.draveto.news.domain;

/**
 * The details of a news item, as the news server gives them for its link.
 */
public class NewsDetails {

    private String link;
    private String title;
    private String content;

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
