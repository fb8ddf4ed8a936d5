/*
 * Read-only entry of the news list: a numeric id used to look up the item, a title and a time
 * string.
 */
package com.soltebex.sdfey_hospital.model;

public class Affiche {
    private int news_id;
    private String title;
    private String time;

    public int getNews_id() {
        return news_id;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }
}
