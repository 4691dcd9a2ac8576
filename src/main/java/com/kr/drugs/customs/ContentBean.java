package com.kr.drugs.customs;

/**
 * One row: a category, a single article or a search result, with its title and page link.
 */
public class ContentBean {
    private String id;
    private String title;
    private String link;

    public void setId(String id) {
        this.id = id;
    }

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
}
