/*
 * Holds one page of wallet transactions: the page index, page size and total count alongside the
 * list of entries for that page. The entries are com.valmeza.imike.model.WalletDetail objects, not
 * WalletDetailBean.
 */
package com.valmeza.mike.bean;

import java.util.List;

import com.valmeza.imike.model.WalletDetail;

/**
 * 钱包流水列表
 *
 */
public class WalletDetailListBean extends ResultBean {
	
	private static final long serialVersionUID = 1130895247006508458L;
	
	//当前页
	private int pageindex;
	//每页总数
	private int pagenum;
	//总条数
	private int datasize;
	
	private List<WalletDetail> result;

	public int getPageindex() {
		return pageindex;
	}

	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}

	public int getPagenum() {
		return pagenum;
	}

	public void setPagenum(int pagenum) {
		this.pagenum = pagenum;
	}

	public int getDatasize() {
		return datasize;
	}

	/**
	 * The three counters are stored as given and are not checked against the size of result.
	 */
	public void setDatasize(int datasize) {
		this.datasize = datasize;
	}

	public List<WalletDetail> getResult() {
		return result;
	}

	public void setResult(List<WalletDetail> result) {
		this.result = result;
	}
	
	@Override
	public String toString() {
		return "WalletDetailListBean [pageindex=" + pageindex + ", pagenum=" + pagenum + ", datasize=" + datasize
				+ ", result=" + result + "]";
	}

}
