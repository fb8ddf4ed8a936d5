/*
 * Read-only literature entry: name, author, time, type and the url of the item, all kept as
 * strings.
 */
package com.soltebex.sdfey_hospital.model;

public class Literature {
    private String name;
    private String author;
    private String time;
    private String type;
    private String url;

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
