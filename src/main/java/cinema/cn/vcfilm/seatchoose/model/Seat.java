/*
 * Describes one seat as strings: n, a damaged flag and a love-seat indicator. It also holds a Data
 * record and a separate isLovers flag that callers set.
 */
package cinema.cn.vcfilm.seatchoose.model;

import ixravia.cn.vcfilm.base.bean.allSeatFromVC.Data;

public class Seat {
    private String n = null;
    private String damagedFlg = null;
    private String loveInd = null;
    private Data data = null;

    /**
     * Held apart from loveInd. isLovers() returns only what setLovers stored, while isLoveSeat()
     * derives its answer from loveInd.
     */
    private boolean isLovers = false;

    public void  setN(String seatno_value){
        this.n = seatno_value;
    }
    /*
     * check seat love or single
     * */
    public boolean isLoveSeat(){
        // Only a loveInd of "1" or "2" counts as a love seat. Null, "0" or any other value gives
        // false, and comparing from the literal side keeps a null loveInd from throwing.
        boolean isLove = false;
        if ("1".equals(loveInd)||"2".equals(loveInd)){
            isLove = true;
        }
        return isLove;
    }

    public String getN(){
        return this.n;
    }

    public void   setDamagedFlg(String damagedflg_value){
        this.damagedFlg = damagedflg_value;
    }

    public String getDamagedFlg(){
        return this.damagedFlg;
    }

    public void setLoveInd(String loveInd_value){
        this.loveInd = loveInd_value;
    }

    public String getLoveInd(){
        return this.loveInd;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public boolean isLovers() {
        return isLovers;
    }

    public void setLovers(boolean lovers) {
        isLovers = lovers;
    }
}
