/*
 * Holds a seat layout as a list of Data records together with EACH_ROW_COUNT, the number of seats
 * in each row.
 */
package cinema.cn.vcfilm.seatchoose.model;

import ixravia.cn.vcfilm.base.bean.allSeat.Data;

import java.util.List;

public class SeatInfoMy {
     /**
      * Public and also reachable through the accessors. It stays 0 until set.
      */
     public int EACH_ROW_COUNT;//每一排的座位数量

     public List<Data> seatInfoMyList;


    public int getEACH_ROW_COUNT() {
        return EACH_ROW_COUNT;
    }

    public void setEACH_ROW_COUNT(int EACH_ROW_COUNT) {
        this.EACH_ROW_COUNT = EACH_ROW_COUNT;
    }



    public List<Data> getSeatInfoMyList() {
        return seatInfoMyList;
    }

    public void setSeatInfoMyList(List<Data> seatInfoMyList) {
        this.seatInfoMyList = seatInfoMyList;
    }
}
