/*
 * Carries five sale-status counts as plain ints with getters and setters; no code here totals them
 * or checks that they agree.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

public class ExternalStatistics implements Serializable {

	/**
	 * Each counter defaults to 0, so an absent value cannot be told apart from a real count of
	 * zero.
	 */
	private int OnSaleCount;
	private int SoldCount;
	private int LockedCount;
	private int ContractCount;
	private int FreezeCount;

	public int getOnSaleCount() {
		return OnSaleCount;
	}

	public void setOnSaleCount(int onSaleCount) {
		OnSaleCount = onSaleCount;
	}

	public int getSoldCount() {
		return SoldCount;
	}

	public void setSoldCount(int soldCount) {
		SoldCount = soldCount;
	}

	public int getLockedCount() {
		return LockedCount;
	}

	public void setLockedCount(int lockedCount) {
		LockedCount = lockedCount;
	}

	public int getContractCount() {
		return ContractCount;
	}

	public void setContractCount(int contractCount) {
		ContractCount = contractCount;
	}

	public int getFreezeCount() {
		return FreezeCount;
	}

	public void setFreezeCount(int freezeCount) {
		FreezeCount = freezeCount;
	}

}
