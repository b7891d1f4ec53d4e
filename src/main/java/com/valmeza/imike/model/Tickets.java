/*
 * Read-only coupon as the coupon lists and order pages receive it, with two whole-number
 * discounts: a general one and one for pay-at-hotel orders. The fixed serialVersionUID keeps
 * Java-serialized copies readable while compatible fields are added.
 */
package com.valmeza.imike.model;

/**
 * A coupon of the user.
 */
public class Tickets extends ResultBean {

    private static final long serialVersionUID = -4170734935071617473L;

    private String id;
    private String ticketNo; // 券号
    private String name;
    private String description;
    private int type;
    private int status;
    private String statusname;
    private int subprice; // 优惠金额
    private int offlinesubprice; // 到店付时的优惠金额
    /**
     * Kept as text, so the limit is tested by string comparison with "2", not as a number.
     */
    private String uselimit; // 使用限制, "2" 仅限到店付
    private String endTime;
    private boolean isused;
    private int activityid;
    private boolean check;
    private boolean select;

    public String getId() {
        return id;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusname() {
        return statusname;
    }

    public int getSubprice() {
        return subprice;
    }

    public int getOfflinesubprice() {
        return offlinesubprice;
    }

    public String getUselimit() {
        return uselimit;
    }

    public String getEndTime() {
        return endTime;
    }

    /** Same value as getEndTime, under the name the coupon list reads. */
    public String getEndtime() {
        return endTime;
    }

    /**
     * Named getIsused, not isIsused, after the field name.
     */
    public boolean getIsused() {
        return isused;
    }

    public int getActivityid() {
        return activityid;
    }

    public boolean isCheck() {
        return check;
    }

    public boolean isSelect() {
        return select;
    }
}
