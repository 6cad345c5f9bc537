/*
 * Decides whether a seat belongs to a paired (couple) seat and finds the partner seat to select or
 * deselect together with a clicked one. Both isLovers overloads reject missing input and then
 * branch on the seat type code. For flexible types they call isExistMultipleCinemaGroupId, which
 * scans the whole hall list for another seat with the same group id. The grid searches read two
 * parallel structures indexed [row y][column x]: a per-row list of integer status codes and a
 * per-row SeatInfo. They return partner positions as GroupIdInfo, and no state is kept between
 * calls.
 */
package cinema.cn.vcfilm.seatchoose.view;

import cinema.cn.vcfilm.seatchoose.model.Seat;
import cinema.cn.vcfilm.seatchoose.model.SeatInfo;
import cinema.cn.vcfilm.utils.HLog;

import ixravia.cn.vcfilm.base.bean.allSeatFromVC.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择座位业务逻辑计算类
 */
public class SeatCompute {


    /**
     * 判断是否为情侣座（仅弹性座会判断）
     *
     * @param cinemaGroupId 情侣座标识Id
     * @param mAllSeatList  影厅的所有座位信息
     * @param cType         座位类别
     * @param cinemaSeatId  当前座位的标识id
     * @return true：为情侣座；false为非情侣座
     */
    public boolean isLovers(String cinemaGroupId, List<Data> mAllSeatList, String cType, String cinemaSeatId) {
        boolean isLove = false;
        // Any null or empty group id, seat id, type or list short-circuits to false, so incomplete
        // seat data never raises an exception here.
        if (cinemaGroupId == null ||
                cinemaGroupId.equals("") ||
                mAllSeatList == null ||
                mAllSeatList.size() == 0 ||
                cinemaSeatId == null ||
                cinemaSeatId.equals("") ||
                cType == null ||
                cType.equals(""))
            return isLove;
        // Only type codes "14" and "17" are examined in this overload. Unlike the Data overload,
        // it returns false for "13", "18" and codes starting with "12", even when the group id is
        // "1" or "2".
        if (cType.equals("14") || cType.equals("17")) { // 弹性座
            //true为情侣座，false为非情侣座；return true：当查找mAllSeatList包含相同的cinemaGroupId不同的cinemaId;false不包含
            isLove = isExistMultipleCinemaGroupId(cinemaGroupId, cinemaSeatId, mAllSeatList);
        }
        return isLove;
    }

    /**
     * 判断是否为情侣座，座位标识取自data
     *
     * @param data         当前座位信息
     * @param mAllSeatList 影厅的所有座位信息
     * @param cType        座位类别
     * @return true：为情侣座；false为非情侣座
     */
    public boolean isLovers(Data data, List<Data> mAllSeatList, String cType) {
        boolean isLove = false;
        String cinemaGroupId = null;
        // If data is null both ids stay null, and the guard below returns false.
        String cinemaSeatId = null;
        if (data != null) {
            cinemaGroupId = data.getCinemaGroupId();
            cinemaSeatId = data.getCinemaSeatId();
        }
        if (cinemaGroupId == null ||
                cinemaGroupId.equals("") ||
                mAllSeatList == null ||
                mAllSeatList.size() == 0 ||
                cinemaSeatId == null ||
                cinemaSeatId.equals("") ||
                cType == null ||
                cType.equals(""))
            return isLove;
        // Flexible types count as paired when another seat in the hall shares this group id under
        // a different seat id. For example, group "7" on seats "A1" and "A2" marks both as paired,
        // while a group id used by a single seat does not.
        if (cType.equals("14") || cType.equals("17")) { // 弹性座
            //true为情侣座，false为非情侣座；return true：当查找mAllSeatList包含相同的cinemaGroupId不同的cinemaId;false不包含
            isLove = isExistMultipleCinemaGroupId(cinemaGroupId, cinemaSeatId, mAllSeatList);
        } else if (cType.equals("13") || cType.equals("18") || cType.startsWith("12")) { // 普通座、情侣座
            // For these types the group id alone decides: "1" or "2" means paired, and any other
            // value means not paired. cType "12", and any longer code beginning with "12", also
            // takes this branch.
            if (cinemaGroupId.equals("1")||cinemaGroupId.equals("2")) {
                isLove = true;
            }
        }
        return isLove;
    }

    /**
     * 是否存在某一个区域存在多个座位信息
     * 该方法筛选条件弹性座
     *
     * @param cinemaGroupId 情侣座标识id
     * @param cinemaSeatId  当前座位的标识id
     * @param allSeatsList  影厅的所有座位信息
     */
    private boolean isExistMultipleCinemaGroupId(String cinemaGroupId, String cinemaSeatId, List<Data> allSeatsList) {
        // Null or empty arguments give false before the scan starts.
        if (cinemaGroupId == null ||
                cinemaGroupId.equals("") ||
                cinemaSeatId == null ||
                cinemaSeatId.equals("") ||
                allSeatsList == null ||
                allSeatsList.size() == 0) return false;
        // Linear scan that returns at the first match, so one call costs O(n) over the hall list.
        for (int i = 0; i < allSeatsList.size(); i++) {
                String allCinemaGroupId = allSeatsList.get(i).getCinemaGroupId();
                String allCinemaSeatId = allSeatsList.get(i).getCinemaSeatId();
                // Entries with a missing group id or seat id are skipped rather than compared, so
                // they can never count as the partner.
                if (allCinemaGroupId == null ||
                        allCinemaGroupId.equals("") ||
                        allCinemaSeatId == null ||
                        allCinemaSeatId.equals(""))
                    continue;
                // The seat's own entry is excluded by the differing seat id test. Another entry
                // with both the same group id and the same seat id does not count either.
                if (allCinemaGroupId.equals(cinemaGroupId) && !allCinemaSeatId.equals(cinemaSeatId))
                    return true;
        }
        return false;
    }


    /**
     * 选中的 情侣座 另外一个座位的 坐标  在左右为情侣座的情况下 不适用
     *
     * @param mListSeatConditions 座位的状态信息
     * @param mListSeatInfos      所有的座位信息
     * @param x                   要改变的状态的第几个座位
     * @param y                   要改变的状态的第几个行(第y行）
     * @param isSelect            true 选中方式，false 取消选中方式
     */
    public List<GroupIdInfo> getGroupIdInfoList(ArrayList<ArrayList<Integer>> mListSeatConditions, ArrayList<SeatInfo> mListSeatInfos, int x, int y, boolean isSelect) {
        // The returned list is never null. It is empty on bad input and otherwise holds one entry
        // per matching seat, which may be several if several seats share the group id.
        List<GroupIdInfo> groupIdInfoList = new ArrayList<GroupIdInfo>();
        //1.要改变的座位状态不能为空,
        if (mListSeatConditions == null || mListSeatConditions.size() == 0 ||
                mListSeatInfos == null || mListSeatInfos.size() == 0)
            return groupIdInfoList;

        // y must be a valid row index into mListSeatInfos. If the seat found there is null,
        // dataTemp stays null, nothing can match and the result is empty.
        Seat seatTemp = mListSeatInfos.get(y).getSeat(x);
        Data dataTemp = null;
        if (seatTemp != null)
            dataTemp = seatTemp.getData();
        // Rows are counted from the status grid but columns from the seat row. Each status row
        // therefore needs at least as many entries as its SeatInfo row has seats, and
        // mListSeatInfos needs at least as many rows as the status grid.
        for (int i = 0; i < mListSeatConditions.size(); i++) {
            List<Integer> rowConditions = mListSeatConditions.get(i);
            //获得i行所有的座位信息集合
            for (int j = 0; j < mListSeatInfos.get(i).getSeatList().size(); j++) {
                Seat seat = mListSeatInfos.get(i).getSeat(j);
                Data data = null;
                if (seat != null)
                    data = seat.getData();
                // Only status 1 (checked when selecting) and status 3 (checked when deselecting)
                // are considered. Every other status is ignored.
                switch (rowConditions.get(j)) {
                    case 1: //被选中的座位
                        //isSelect==true为选中，此时符合条件要把信息加入list
                        if (dataTemp != null && data != null && isSelect) {
                            // A null group id on the clicked seat makes the first equals call
                            // throw for every scanned seat. The catch prints the trace and skips
                            // that seat, so the list stays empty. A null group id on the scanned
                            // seat simply fails to match.
                            try {
                                String cinemaGroupIdTemp = dataTemp.getCinemaGroupId();
                                String cinemaGroupId = data.getCinemaGroupId();
                                String cinemaSeatIdTemp = dataTemp.getCinemaSeatId();
                                String cinemaSeatId = data.getCinemaSeatId();
                                HLog.d("", "--cinemaGroupIdTemp->>" + cinemaGroupIdTemp + ",cinemaGroupId=" + cinemaGroupId);
                                HLog.d("", "--cinemaSeatIdTemp->>" + cinemaSeatIdTemp + ",cinemaSeatId=" + cinemaSeatId);
                                if (cinemaGroupIdTemp.equals(cinemaGroupId) //情侣座是否同一对
                                        && !cinemaSeatIdTemp.equals(cinemaSeatId)) { //不是同一个座位
                                    GroupIdInfo groupIdInfo = new GroupIdInfo();
                                    groupIdInfo.setData(data);
                                    // x holds the column index j and y the row index i, the same
                                    // convention as this method's x and y parameters.
                                    groupIdInfo.setX(j);
                                    groupIdInfo.setY(i);
                                    groupIdInfoList.add(groupIdInfo);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    // Applies the same group id and seat id test as case 1, but to status 3 seats
                    // and only when isSelect is false.
                    case 3: //自己选中的
                        //isSelect==false为取消选中，此时符合条件要把信息加入list
                        if (dataTemp != null && data != null && !isSelect) {
                            try {
                                String cinemaGroupIdTemp = dataTemp.getCinemaGroupId();
                                String cinemaGroupId = data.getCinemaGroupId();
                                String cinemaSeatIdTemp = dataTemp.getCinemaSeatId();
                                String cinemaSeatId = data.getCinemaSeatId();
                                if (cinemaGroupIdTemp.equals(cinemaGroupId) //情侣座是否同一对
                                        && !cinemaSeatIdTemp.equals(cinemaSeatId)) { //不是同一个座位
                                    GroupIdInfo groupIdInfo = new GroupIdInfo();
                                    groupIdInfo.setData(data);
                                    groupIdInfo.setX(j);
                                    groupIdInfo.setY(i);
                                    groupIdInfoList.add(groupIdInfo);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
            }
        }
        return groupIdInfoList;
    }


    /**
     * 选中的 情侣座 另外一个座位的 坐标  左右为情侣座的情况
     *
     * @param mListSeatConditions 座位的状态信息
     * @param mListSeatInfos      所有的座位信息
     * @param x                   要改变的状态的第几个座位
     * @param y                   要改变的状态的第几个行(第y行）
     * @param isSelect            true 选中方式，false 取消选中方式
     */
    public List<GroupIdInfo> getGroupIdInfoListLR(ArrayList<ArrayList<Integer>> mListSeatConditions, ArrayList<SeatInfo> mListSeatInfos, int x, int y, boolean isSelect) {
        // Unlike getGroupIdInfoList, this can return null: when the clicked group id is neither
        // "1" nor "2", or when a helper finds the neighbour missing, without data or with an empty
        // group id. An empty list means the neighbour exists but its status or group id does not
        // fit.
        List<GroupIdInfo> groupIdInfoList = new ArrayList<GroupIdInfo>();
        //1.要改变的座位状态不能为空,
        if (mListSeatConditions == null || mListSeatConditions.size() == 0 ||
                mListSeatInfos == null || mListSeatInfos.size() == 0)
            return groupIdInfoList;

        // Assumes the seat at (x, y) has data with a non-null group id, because both are
        // dereferenced below without a check.
        Seat seatTemp = mListSeatInfos.get(y).getSeat(x);
        Data dataTemp = null;
        if (seatTemp != null)
            dataTemp = seatTemp.getData();

        // Worked case: clicking column 4 of row 2 with group "1" inspects column 5 of row 2, and
        // clicking it with group "2" inspects column 3.
        if (dataTemp.getCinemaGroupId().equals("1")) { //左->右,从左向右找第一个座位信息 如果是同group，则加入到list返回
            groupIdInfoList = getCinemaGroupListLToR(mListSeatInfos, mListSeatConditions, x, y, isSelect);
        } else if (dataTemp.getCinemaGroupId().equals("2")) {//右->左，从右向左找第一个座位信息 如果是同group，则加入到list返回
            groupIdInfoList = getCinemaGroupListRToL(mListSeatInfos, mListSeatConditions, x, y, isSelect);
        } else {
            groupIdInfoList = null;
        }
        return groupIdInfoList;
    }

    /**
     * x,y代表被点击的座位（cinemaGroupId == 1）
     * 从左向右找出一个与之配对的情侣座位（cinemaGroupId == 2）
     */
    private List<GroupIdInfo> getCinemaGroupListLToR(ArrayList<SeatInfo> mListSeatInfos, ArrayList<ArrayList<Integer>> mListSeatConditions, int x, int y, boolean isSelect) {
        List<GroupIdInfo> groupIdInfoList = new ArrayList<GroupIdInfo>();
        // Only the immediate right neighbour is checked, so a seat further along the row is never
        // returned.
        int x_m = x + 1;
        Seat seat = mListSeatInfos.get(y).getSeat(x_m);
        //从左向右找到第一个座位信息,说明有情况，如果找到就返回：有且仅有一个
        if (seat != null && seat.getData() != null) {
            // The status is read from the same row y and column x_m as the seat, which keeps the
            // two grids aligned.
            List rowConditions = mListSeatConditions.get(y);
            String cinemaGroupId = seat.getData().getCinemaGroupId();
            if (cinemaGroupId == null || cinemaGroupId.equals("")) {
                return null;
            } else {
                // An entry is added only when the neighbour's group id is "2" and its status fits
                // the operation: 1 when selecting, 3 when deselecting. For example, selecting (4,
                // 2) with (5, 2) at status 1 and group "2" yields one entry with x 5 and y 2. Any
                // other combination yields an empty list.
                switch ((int) rowConditions.get(x_m)) {
                    case 1: //被选中的座位
                        //当前操作是选中的方式，类型参数 isSelect==true,它的情侣座也是同样的选中方式及type==true:加入list
                        if (isSelect && cinemaGroupId.equals("2")) {
                            GroupIdInfo groupIdInfo = new GroupIdInfo();
                            groupIdInfo.setData(seat.getData());
                            groupIdInfo.setX(x_m);
                            groupIdInfo.setY(y);
                            groupIdInfoList.add(groupIdInfo);
                        }
                        break;
                    case 3: //自己选中的（取消选中方式）
                        if (!isSelect && cinemaGroupId.equals("2")) {
                            GroupIdInfo groupIdInfo = new GroupIdInfo();
                            groupIdInfo.setData(seat.getData());
                            groupIdInfo.setX(x_m);
                            groupIdInfo.setY(y);
                            groupIdInfoList.add(groupIdInfo);
                        }
                        break;
                }
            }
        } else {
            // Returns null, not an empty list, when the neighbour seat or its data is missing.
            groupIdInfoList = null;
        }
        return groupIdInfoList;
    }

    /**
     * x,y代表被点击的座位（cinemaGroupId == 2），从右向左找出一个与之配对的情侣座位（cinemaGroupId == 1）
     */
    private List<GroupIdInfo> getCinemaGroupListRToL(ArrayList<SeatInfo> mListSeatInfos, ArrayList<ArrayList<Integer>> mListSeatConditions, int x, int y, boolean isSelect) {
        List<GroupIdInfo> groupIdInfoList = new ArrayList<GroupIdInfo>();
        // Mirror of getCinemaGroupListLToR: it looks only at column x - 1 and accepts a partner
        // whose group id is "1".
        int x_m = x - 1;
        Seat seat = mListSeatInfos.get(y).getSeat(x_m);
        //从右向左找到第一个座位信息,说明有情况，如果找到就返回：有且仅有一个
        if (seat != null && seat.getData() != null) {
            List rowConditions = mListSeatConditions.get(y);
            String cinemaGroupId = seat.getData().getCinemaGroupId();
            if (cinemaGroupId == null || cinemaGroupId.equals("")) {
                return null;
            } else {
                // Same status rule as the left-to-right search: status 1 with isSelect true, or
                // status 3 with isSelect false.
                switch ((int) rowConditions.get(x_m)) {
                    case 1: //被选中的座位
                        //当前操作是选中的方式，类型参数 isSelect==true,它的情侣座也是同样的选中方式及type==true:加入list
                        if (isSelect && cinemaGroupId.equals("1")) {
                            GroupIdInfo groupIdInfo = new GroupIdInfo();
                            groupIdInfo.setData(seat.getData());
                            groupIdInfo.setX(x_m);
                            groupIdInfo.setY(y);
                            groupIdInfoList.add(groupIdInfo);
                        }
                        break;
                    case 3: //自己选中的（取消选中方式）
                        if (!isSelect && cinemaGroupId.equals("1")) {
                            GroupIdInfo groupIdInfo = new GroupIdInfo();
                            groupIdInfo.setData(seat.getData());
                            groupIdInfo.setX(x_m);
                            groupIdInfo.setY(y);
                            groupIdInfoList.add(groupIdInfo);
                        }
                        break;
                }
            }

        } else {
            groupIdInfoList = null;
        }
        return groupIdInfoList;
    }
    /**
     * Partner position and data produced by the grid searches, with x the column and y the row. As
     * a non-static inner class, it can only be created through an enclosing SeatCompute instance.
     */
    public class GroupIdInfo {
        private int x, y;
        private Data data;

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }
    }


}
