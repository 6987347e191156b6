/* Stand-in for the MM billing SDK's PurchaseCode: the stand-in's result codes and their texts. Not the real SDK. */
package mm.purchasesdk;

public class PurchaseCode {

	public static final int INIT_OK = 100;
	public static final int QUERY_OK = 101;
	public static final int ORDER_OK = 102;
	public static final int UNSUB_OK = 103;
	public static final int BILL_NOT_PAID = 401;
	public static final int QUERY_NOT_ORDERED = 402;
	public static final int UNSUB_NOT_ORDERED = 403;
	public static final int APPINFO_INVALID = 404;
	public static final int PAYCODE_INVALID = 405;

	public static String getDescription(int code) {
		switch (code) {
		case INIT_OK:
			return "init ok";
		case QUERY_OK:
			return "query ok: already ordered";
		case ORDER_OK:
			return "order ok";
		case UNSUB_OK:
			return "unsubscribe ok";
		case BILL_NOT_PAID:
			return "billing not paid";
		case QUERY_NOT_ORDERED:
			return "query: not ordered";
		case UNSUB_NOT_ORDERED:
			return "unsubscribe: not ordered";
		case APPINFO_INVALID:
			return "app id or app key missing";
		case PAYCODE_INVALID:
			return "pay code missing";
		default:
			return "unknown code " + code;
		}
	}
}
