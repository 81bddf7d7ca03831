/*
 * One resource attached to a post, addressed by a bucket and an object name.
 */
package com.norrofen.shared.repository.bean;

public class PostResourceBean {
    public String id;
    public int app_id;
    public String type;
    public String bucket;
    public String object;

    /**
     * Sets all five fields as given; type is an unchecked String.
     */
    public PostResourceBean(String id, int appId, String type, String bucket, String object) {
        this.id = id;
        app_id = appId;
        this.type = type;
        this.bucket = bucket;
        this.object = object;
    }

}
