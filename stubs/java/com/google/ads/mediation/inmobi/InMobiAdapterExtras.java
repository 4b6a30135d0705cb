// Stand-in for the InMobi mediation extras of the ads SDK.
package com.google.ads.mediation.inmobi;

public final class InMobiAdapterExtras {

	private int income;

	public void setIncome(int income) {
		this.income = income;
	}
}
