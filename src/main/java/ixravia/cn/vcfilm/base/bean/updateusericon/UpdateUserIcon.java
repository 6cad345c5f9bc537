/*
 * Wraps one value of this package's Map type, not java.util.Map.
 */
package ixravia.cn.vcfilm.base.bean.updateusericon;

public class UpdateUserIcon {

    private Map map;

    public Map getMap() {
        return map;
    }

    public void setMap(Map map) {
        this.map = map;
    }
}
