/*
 * Holds a status and a list of Prizes of this package; the list stays null until setPrizes, so
 * callers check for null before iterating rather than assuming an empty list.
 */
package ixravia.cn.vcfilm.base.bean.prizesbymemberid;

import java.util.ArrayList;

public class PrizesByMemberId {

        private String status;
        private ArrayList<Prizes> prizes;

        public String getStatus() {
                return status;
        }

        public void setStatus(String status) {
                this.status = status;
        }

        public ArrayList<Prizes> getPrizes() {
                return prizes;
        }

        public void setPrizes(ArrayList<Prizes> prizes) {
                this.prizes = prizes;
        }
}
