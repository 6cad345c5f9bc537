/*
 * Holds one directorName string and serves as the element type of ViewFilmInfo's director list.
 */
package ixravia.cn.vcfilm.base.bean.viewFilmInfo;

public class DricotrList {

    private String directorName;

    public String getDirectorName() {
        return directorName;
    }

    public void setDirectorName(String directorName) {
        this.directorName = directorName;
    }
}
