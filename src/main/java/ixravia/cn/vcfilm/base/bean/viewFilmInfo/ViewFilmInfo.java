/*
 * Gathers a status, one FilmInfo and lists of DricotrList, ActorList and PicList entries into one
 * object. Each list is stored and returned by reference, so it is null until its setter runs and
 * shares changes with the caller's list afterwards.
 */
package ixravia.cn.vcfilm.base.bean.viewFilmInfo;

import java.util.ArrayList;

public class ViewFilmInfo {

    private String status;
    private FilmInfo filmInfo;
    /**
     * The lists hold wrapper objects with one name or picture each, so reading the names takes a
     * getter call per element.
     */
    private ArrayList<DricotrList> dricotrList;
    private ArrayList<ActorList> actorList;
    private ArrayList<PicList> picList;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public FilmInfo getFilmInfo() {
        return filmInfo;
    }

    public void setFilmInfo(FilmInfo filmInfo) {
        this.filmInfo = filmInfo;
    }

    public ArrayList<DricotrList> getDricotrList() {
        return dricotrList;
    }

    public void setDricotrList(ArrayList<DricotrList> dricotrList) {
        this.dricotrList = dricotrList;
    }

    public ArrayList<ActorList> getActorList() {
        return actorList;
    }

    public void setActorList(ArrayList<ActorList> actorList) {
        this.actorList = actorList;
    }

    public ArrayList<PicList> getPicList() {
        return picList;
    }

    public void setPicList(ArrayList<PicList> picList) {
        this.picList = picList;
    }
}
