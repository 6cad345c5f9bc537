/*
 * Wraps only a list of Cinemas items of this package; the getter returns the stored list, null
 * until set.
 */
package ixravia.cn.vcfilm.base.bean.redpackagecinemas;

import java.util.ArrayList;

public class RedPackageCinemas {

    private ArrayList<Cinemas> cinemas;

    public ArrayList<Cinemas> getCinemas() {
        return cinemas;
    }

    public void setCinemas(ArrayList<Cinemas> cinemas) {
        this.cinemas = cinemas;
    }
}
