// Stand-in for the payment services a top-up is paid through (支付宝、微信、银联): nothing is paid here,
// so every payment answers unpaid; only a test's own call to answerPaidOnce() makes the next one answer paid.
package pay;

public class PayService {
	private static boolean paidOnce;

	/** 只给测试用: 下一次付款答已付 */
	public static void answerPaidOnce() {
		paidOnce = true;
	}

	/** 为这个编号付款, 答是否已付 */
	public static boolean pay(String number) {
		boolean paid = paidOnce;
		paidOnce = false;
		return paid;
	}
}
