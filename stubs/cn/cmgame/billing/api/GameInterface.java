/* Stand-in for the China Mobile game billing SDK's GameInterface: answers unpaid unless a test sets paid. Not the real SDK. */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class GameInterface {

	public static final int BILLING_SUCCESS = 1;
	public static final int BILLING_FAIL = 2;

	/** Only tests set this; then doBilling answers BILLING_SUCCESS. */
	public static boolean paid = false;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void initializeApp(Activity activity) {
		Log.i("GameInterface", "initializeApp " + activity);
	}

	public static void doBilling(Context context, boolean useSms, boolean isRepeated,
			final String billingIndex, String cpParam, final IPayCallback callback) {
		final int code = paid ? BILLING_SUCCESS : BILLING_FAIL;
		new Handler(Looper.getMainLooper()).post(() -> callback.onResult(code, billingIndex, null));
	}

	/** Shows an exit dialog: its confirm button calls onConfirmExit, its cancel button onCancelExit. */
	public static void exit(Activity activity, final GameExitCallback callback) {
		new AlertDialog.Builder(activity)
				.setMessage("Exit the game?")
				.setPositiveButton("Exit", (dialog, which) -> callback.onConfirmExit())
				.setNegativeButton("Cancel", (dialog, which) -> callback.onCancelExit())
				.show();
	}
}
