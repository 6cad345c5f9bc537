/*
 * Holds a film-plan response body; Gson fills planList from the JSON field named "list", which
 * holds screening entries.
 */
package ixravia.cn.vcfilm.base.bean.filmPlan;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Data {

    //影片场次信息
    @SerializedName("list")
    private ArrayList<PlanList> planList;

    /**
     * Returns null when the JSON had no "list" field, since the field has no initializer.
     */
    public ArrayList<PlanList> getPlanList() {
        return planList;
    }

    public void setPlanList(ArrayList<PlanList> planList) {
        this.planList = planList;
    }

}
