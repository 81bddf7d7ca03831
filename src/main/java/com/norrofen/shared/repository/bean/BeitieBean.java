/*
 * One beitie record in the lists from the search and getBeitieBy calls. Its shujia, shuti, chaodai
 * and shiwen fields share names with those calls' parameters. It is Serializable so it can be
 * written with Java serialization.
 */
package com.norrofen.shared.repository.bean;

import java.io.Serializable;

public class BeitieBean implements Serializable {
    public int id;
    public String shujia_id;
    public String shujia;
    public String shuti;
    public String chaodai;
    public String name;
    public String shiwen;
    public String name_as;
    public String cover_image;
    public int image_count;
    public String desc;
    public String layout;
    public String desc_url;
    public String shuti_detail;
    public String chaodai_detail;
    public String banben;
}
