/*
 * Gives Tickets a bean-package type without adding any members.
 */
package com.valmeza.mike.bean;

import com.valmeza.imike.model.Tickets;

public class TicketsBean extends Tickets {

}
