/*
 * Carries a combined order's details as a mutable bean of String fields plus one nested
 * TicketOrder, with a plain getter and setter per field. Nothing here validates, parses or links
 * the fields. Each value is exactly what the last setter stored, and any field never set reads as
 * null.
 */
package ixravia.cn.vcfilm.base.bean.payment;

public class UnionOrder {

    /**
     * One of three separate status fields, alongside payStatus and paymentStatus; none is computed
     * from another, so each must be set on its own.
     */
    private String ticketLockStatus;
    /**
     * Kept apart from ticketOrderNo; the class neither ties the two together nor keeps them in
     * step.
     */
    private String ticketOrderId;
    private String ticketPaid;
    private String cinemaId;
    private String sellOrderId;
    private String memberId;
    private String phone;
    /**
     * The count is held as text, so callers must parse it and handle null or non-numeric values
     * themselves.
     */
    private String ticketCount;
    /**
     * Nested object that is null until setTicketOrder is called. Its getter hands back the same
     * reference, so changes made through it show up in this order.
     */
    private TicketOrder ticketOrder;
    /**
     * Money and discount values on both the ticket and sell sides are all Strings. No arithmetic
     * or rounding happens here, so any total must be worked out by the caller.
     */
    private String ticketTotalMoney;
    private String platform;
    private String id;
    private String sellDiscount;
    private String sellTotalMoney;
    private String ticketDiscount;
    private String payStatus;
    private String payWayId;
    private String sellPaid;
    private String ticketOrderNo;
    private String paymentStatus;

    public String getTicketLockStatus() {
        return ticketLockStatus;
    }

    public void setTicketLockStatus(String ticketLockStatus) {
        this.ticketLockStatus = ticketLockStatus;
    }

    public String getTicketOrderId() {
        return ticketOrderId;
    }

    public void setTicketOrderId(String ticketOrderId) {
        this.ticketOrderId = ticketOrderId;
    }

    public String getTicketPaid() {
        return ticketPaid;
    }

    public void setTicketPaid(String ticketPaid) {
        this.ticketPaid = ticketPaid;
    }

    public String getCinemaId() {
        return cinemaId;
    }

    public void setCinemaId(String cinemaId) {
        this.cinemaId = cinemaId;
    }

    public String getSellOrderId() {
        return sellOrderId;
    }

    public void setSellOrderId(String sellOrderId) {
        this.sellOrderId = sellOrderId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTicketCount() {
        return ticketCount;
    }

    public void setTicketCount(String ticketCount) {
        this.ticketCount = ticketCount;
    }

    public TicketOrder getTicketOrder() {
        return ticketOrder;
    }

    /**
     * Stores the given reference as is, null included, without copying it.
     */
    public void setTicketOrder(TicketOrder ticketOrder) {
        this.ticketOrder = ticketOrder;
    }

    public String getTicketTotalMoney() {
        return ticketTotalMoney;
    }

    public void setTicketTotalMoney(String ticketTotalMoney) {
        this.ticketTotalMoney = ticketTotalMoney;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSellDiscount() {
        return sellDiscount;
    }

    public void setSellDiscount(String sellDiscount) {
        this.sellDiscount = sellDiscount;
    }

    public String getSellTotalMoney() {
        return sellTotalMoney;
    }

    public void setSellTotalMoney(String sellTotalMoney) {
        this.sellTotalMoney = sellTotalMoney;
    }

    public String getTicketDiscount() {
        return ticketDiscount;
    }

    public void setTicketDiscount(String ticketDiscount) {
        this.ticketDiscount = ticketDiscount;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayWayId() {
        return payWayId;
    }

    public void setPayWayId(String payWayId) {
        this.payWayId = payWayId;
    }

    public String getSellPaid() {
        return sellPaid;
    }

    public void setSellPaid(String sellPaid) {
        this.sellPaid = sellPaid;
    }

    public String getTicketOrderNo() {
        return ticketOrderNo;
    }

    public void setTicketOrderNo(String ticketOrderNo) {
        this.ticketOrderNo = ticketOrderNo;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }
}
