/*
 * Groups the Seat objects of one row with a row value and a description. The list must be supplied
 * through setSeatList before seats are added or read.
 */
package cinema.cn.vcfilm.seatchoose.model;

import java.util.ArrayList;

public class SeatInfo {
    private String row = null;
    private String desc = null;
    private ArrayList<Seat> mSeatList = null;

    private String nullToEmpty(String str){
        return str == null ? "" : str;
    }
    public Seat getSeat(int index){

        // Out-of-range indices such as -1 or size() return a new empty Seat instead of throwing,
        // so a caller walking past the row's end gets blanks.
        return index < mSeatList.size() && index >= 0 ?mSeatList.get(index):new Seat();
    }
    /*
    * row describes
    * */
    public String getDesc(){
        // Returns "" instead of null when no description has been set.
        return nullToEmpty(this.desc);
    }

    public void addSeat(Seat seat){
        mSeatList.add(seat);
    }

    public void setRow(String row_value){
        this.row = row_value;
    }

    public ArrayList getSeatList(){
        return this.mSeatList;
    }

    public void setSeatList(ArrayList<Seat> seat_list){
        this.mSeatList = seat_list;
    }

    public void setDesc(String desc_value){
        this.desc = desc_value;
    }
}
