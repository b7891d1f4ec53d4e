package com.valmeza.mike.bean;

import java.util.List;

public class TicketListBean extends ResultBean {

	private List<TicketsBean> tickets;

	public List<TicketsBean> getTickets() {
		return tickets;
	}

}
