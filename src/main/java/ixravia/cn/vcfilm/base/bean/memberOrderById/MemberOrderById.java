/*
 * Pairs a status with a list of OrderList items of this package; the getter hands back the stored
 * list itself, not a copy.
 */
package ixravia.cn.vcfilm.base.bean.memberOrderById;

import java.util.ArrayList;

public class MemberOrderById {

	private String status;
	private ArrayList<OrderList> orderList;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public ArrayList<OrderList> getOrderList() {
		return orderList;
	}

	public void setOrderList(ArrayList<OrderList> orderList) {
		this.orderList = orderList;
	}
}
