/*
 * Request body for fetching a page of the user's orders, with fastjson keys pinned to the
 * capitalised names Page, PageSize and OrderStatus.
 */
package com.zalmetix.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 获取我的订单列表请求实体
 *
 */
public class MyOrderRequest implements Serializable {
	
	/**
	 * If the caller sets nothing, the defaults ask for the first page of ten items, and
	 * OrderStatus stays null.
	 */
	private int Page = 1;
	private int PageSize = 10;
	private String OrderStatus;
	
	@JSONField(name = "Page")
	public int getPage() {
		return Page;
	}
	public void setPage(int page) {
		Page = page;
	}
	
	@JSONField(name = "PageSize")
	public int getPageSize() {
		return PageSize;
	}
	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}
	
	@JSONField(name = "OrderStatus")
	public String getOrderStatus() {
		return OrderStatus;
	}
	public void setOrderStatus(String orderStatus) {
		OrderStatus = orderStatus;
	}
}
