/*
 * One entry in the list returned by getWords, with a String id and an image_url. It is
 * Serializable.
 */
package com.norrofen.shared.repository.bean;

import java.io.Serializable;

public class DictWordBean implements Serializable {
    public String id;
    public String shujia;
    public String shiwen;
    public String chaodai;
    public String beitie;
    public String image_url;
}
