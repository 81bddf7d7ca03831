/*
 * Post with its list of attached resources, returned in pages by listPost and the pull-down and
 * pull-up calls.
 */
package com.norrofen.shared.repository.bean;

import java.util.List;

public class PostBean {
    public String id;
    public int app_id;
    public String content;
    public String author;
    public String author_id;
    public String created_at;
    public String head_image;
    public List<PostResourceBean> resource_list;
    public String human_time;

    /**
     * Sets only six fields: created_at, head_image and human_time stay null. resource_list keeps a
     * reference to the caller's list, not a copy.
     */
    public PostBean(String id, int appId, String content, String author, String authorId, List<PostResourceBean> postResourceBeanList) {
        this.id = id;
        app_id = appId;
        this.content = content;
        this.author = author;
        author_id = authorId;
        resource_list = postResourceBeanList;
    }
}
