/*
 * Holds one picture string; it is the element type of ViewFilmInfo's picture list.
 */
package ixravia.cn.vcfilm.base.bean.viewFilmInfo;

public class PicList {

    private String picture;

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
