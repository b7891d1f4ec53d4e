/*
 * Holds a message code constant for payment events.
 */
package com.valmeza.imike.payment;

public class Event {
    public static final int PAY_FLAG=1114113;
}
