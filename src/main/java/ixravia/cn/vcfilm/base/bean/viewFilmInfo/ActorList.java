/*
 * Holds one actor name and serves as the element type of ViewFilmInfo's actor list.
 */
package ixravia.cn.vcfilm.base.bean.viewFilmInfo;

public class ActorList {

    private String actorName;

    public String getActorName() {
        return actorName;
    }

    public void setActorName(String actorName) {
        this.actorName = actorName;
    }
}
