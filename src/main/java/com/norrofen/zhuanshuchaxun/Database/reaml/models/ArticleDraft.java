/*
 * Realm model of a forum post draft, keyed by an int id. It stores the text, author, app id,
 * creation time and an ordered RealmList of ArticleResource images.
 */
package com.norrofen.zhuanshuchaxun.Database.reaml.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The forum post being written, kept until it is published or dropped.
 */
public class ArticleDraft extends RealmObject {
    /**
     * Primary key: Realm keeps at most one stored draft per id.
     */
    @PrimaryKey
    private int id;
    private int app_id;
    private String author;
    private String created_at;
    private String content;
    private RealmList<ArticleResource> resource_list;

    /**
     * Realm needs the public no-argument constructor to create instances.
     */
    public ArticleDraft() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setResource_list(RealmList<ArticleResource> resource_list) {
        this.resource_list = resource_list;
    }

    public String getContent() {
        return content;
    }

    public RealmList<ArticleResource> getResource_list() {
        return resource_list;
    }
}
