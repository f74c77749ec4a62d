/*
 * Checks the instalment listing screen, built by PaymentsListingActivity.createIntent from a title
 * and an in-memory list of fee transactions, with no server rule. It renders the list. It then
 * taps an inactive row and an active row and checks the toast and the payment intent that is
 * started.
 */
package app.ui.common.userprofile.paymentsfragment.paymentslisting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.data.model.payments.transactions.FeeTransaction;
import app.ui.student.payfee.PayFeeActivity;
import co.thanos.ykzsw.R;
import stubs.run.Screens;

@RunWith(RobolectricTestRunner.class)
public class PaymentsListingActivityTest {

    /**
     * Builds a FeeTransaction through Gson from a JSON literal, so its fields are filled the way a
     * parsed response fills them; only the id, instalment number and isActive vary, and isPaid is
     * fixed at 0, which the row shows as UNPAID.
     */
    private static FeeTransaction instalment(int id, int number, int isActive) {
        return new Gson().fromJson("{\"id\":" + id + ",\"userFeeId\":411,\"transactionName\":\"Physics Annual\","
                + "\"instalmentNumber\":" + number + ",\"discountedAmount\":4000,\"dueDate\":\"2026-12-01T00:00:00.000Z\","
                + "\"isPaid\":0,\"isActive\":" + isActive + "}", FeeTransaction.class);
    }

    @Test
    public void listsTheSectionAndPaysOnlyAnActiveInstalment() {
        ArrayList<FeeTransaction> due = new ArrayList<>();
        due.add(instalment(501, 1, 1));
        // The middle instalment has isActive 0, which makes position 1 the inactive row tapped
        // below.
        due.add(instalment(502, 2, 0));
        due.add(instalment(503, 3, 1));
        Intent intent = PaymentsListingActivity.createIntent(RuntimeEnvironment.getApplication(), 1, "Due Instalments", due);
        PaymentsListingActivity screen = Screens.open(PaymentsListingActivity.class, intent);
        // Gives the list time to lay out, because findViewHolderForAdapterPosition returns null
        // for positions that are not yet bound.
        Screens.settle(50);

        assertEquals("Due Instalments", screen.titleText.getText().toString());
        assertEquals(3, screen.instalmentsList.getAdapter().getItemCount());
        TextView status = screen.instalmentsList.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_instalment_status);
        assertEquals("UNPAID", status.getText().toString());

        screen.instalmentsList.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("You can pay fees for active instalments only!", ShadowToast.getTextOfLatestToast());
        // Tapping an inactive row only shows the toast and starts no activity.
        assertNull(shadowOf(screen).getNextStartedActivity());

        screen.instalmentsList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // An active row starts the payment screen for a result and passes the tapped transaction,
        // id 501, as a parcelable list under PayFeeActivity.PARAM_TRANSACTIONS.
        Intent pay = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(PayFeeActivity.class.getName(), pay.getComponent().getClassName());
        ArrayList<FeeTransaction> paid = pay.getParcelableArrayListExtra(PayFeeActivity.PARAM_TRANSACTIONS);
        assertEquals(501, paid.get(0).getId());
    }
}
