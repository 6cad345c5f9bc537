/*
 * Holds one film's descriptive fields: name, type id, country, pixtype, pixlength, show time,
 * score, gutdescipty and picture, all as strings.
 */
package ixravia.cn.vcfilm.base.bean.viewFilmInfo;

public class FilmInfo {

    private String filmName;
    private String filmTypeId;
    private String country;
    private String pixtype;
    /**
     * pixlength is text, so summing or comparing lengths needs parsing, and a null value must be
     * handled first.
     */
    private String pixlength;
    private String fshowtime;
    /**
     * score is a string; ordering films by it as text puts "10" before "9", so parse before
     * sorting.
     */
    private String score;
    private String gutdescipty;
    /**
     * This single picture string is separate from the PicList entries in ViewFilmInfo; neither is
     * filled from the other.
     */
    private String picture;

    public String getFilmName() {
        return filmName;
    }

    public void setFilmName(String filmName) {
        this.filmName = filmName;
    }

    public String getFilmTypeId() {
        return filmTypeId;
    }

    public void setFilmTypeId(String filmTypeId) {
        this.filmTypeId = filmTypeId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPixtype() {
        return pixtype;
    }

    public void setPixtype(String pixtype) {
        this.pixtype = pixtype;
    }

    public String getPixlength() {
        return pixlength;
    }

    public void setPixlength(String pixlength) {
        this.pixlength = pixlength;
    }

    public String getFshowtime() {
        return fshowtime;
    }

    public void setFshowtime(String fshowtime) {
        this.fshowtime = fshowtime;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getGutdescipty() {
        return gutdescipty;
    }

    public void setGutdescipty(String gutdescipty) {
        this.gutdescipty = gutdescipty;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
