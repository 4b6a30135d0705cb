// Stand-in for the Millennial Media mediation extras of the ads SDK.
package com.google.ads.mediation.millennial;

public final class MillennialAdapterExtras {

	private int incomeInUsDollars;

	public void setIncomeInUsDollars(int incomeInUsDollars) {
		this.incomeInUsDollars = incomeInUsDollars;
	}
}
