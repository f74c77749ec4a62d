// Stand-in for the payment gateway's checkout (a billing service that is not rebuilt): every checkout answers cancelled, unpaid, unless a test has set the next answer to paid.
package stubs.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class PaymentGateway {

    public static final int PAYMENT_CANCELLED = 0;

    public interface Listener {
        void onPaymentSuccess(String paymentId);

        void onPaymentError(int code, String description);
    }

    private static String nextPaymentId;

    private PaymentGateway() {
    }

    /** For a test only: the next checkout answers paid with this payment id. */
    public static void answerNextAsPaid(String paymentId) {
        nextPaymentId = paymentId;
    }

    /** Opens a checkout for the amount; the answer comes on the main thread. */
    public static void open(Activity activity, String token, String currency, long amount, String description,
                            Listener listener) {
        String paymentId = nextPaymentId;
        nextPaymentId = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (paymentId != null) {
                listener.onPaymentSuccess(paymentId);
            } else {
                listener.onPaymentError(PAYMENT_CANCELLED, "Payment cancelled");
            }
        });
    }
}
