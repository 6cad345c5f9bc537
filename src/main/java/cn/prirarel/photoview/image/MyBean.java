/*
 * Public-field record holding an id, four strings and an array of URLs.
 */
package cn.prirarel.photoview.image;

public class MyBean {

    public int id;
    public String content;
    public String time;
    public String name;
    public String avator;

    public String[] urls;

}
