package com.norrofen.zhuanshuchaxun.Database.reaml.models;

import io.realm.RealmObject;

/**
 * An image of a post draft: its file path and the Uri it was picked as.
 */
public class ArticleResource extends RealmObject {
    private int id;
    private int order;
    private String path;
    private String uri;
    private String type;

    public ArticleResource() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public String getUri() {
        return uri;
    }
}
