/*
 * Pairs a film id and a play date with a FilmPlan object, using plain getters and setters.
 */
package cinema.cn.vcfilm.model;

import ixravia.cn.vcfilm.base.bean.filmPlan.FilmPlan;

/**
 * Unlike the other models here it does not implement Serializable, so it cannot be put into an
 * Intent or Bundle as a Serializable extra.
 */
public class MFilmPlan {
    private String filmId;
    /**
     * 播放日期
     */
    private String planDate;

    private FilmPlan filmPlan;

    public String getFilmId() {
        return filmId;
    }

    public void setFilmId(String filmId) {
        this.filmId = filmId;
    }

    public String getPlanDate() {
        return planDate;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }

    public FilmPlan getFilmPlan() {
        return filmPlan;
    }

    public void setFilmPlan(FilmPlan filmPlan) {
        this.filmPlan = filmPlan;
    }
}
