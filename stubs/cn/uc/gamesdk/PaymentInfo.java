// Stand-in for the UC game SDK (cn.uc.gamesdk): what a pay asks for.
package cn.uc.gamesdk;

public class PaymentInfo {
	private double amount;
	private String customInfo;

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}

	@Override
	public String toString() {
		return "amount=" + amount + ", customInfo=" + customInfo;
	}
}
