/*
 * Binds a list of fee instalments to rows of one layout. Each row's first line gives the student,
 * the fee name and the instalment number, and its amount line comes from a function the caller
 * passes in, so each tab can word it its own way. The adapter keeps the list it is given by
 * reference, and every row has the same view type.
 */
package app.ui.tutor.feemanagement;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;
import java.util.function.Function;

import app.data.model.payments.transactions.FeeTransaction;
import co.thanos.ykzsw.R;

/**
 * The rows of a fee tab (paid, unpaid, upcoming): each instalment's student, fee and number, and
 * the amount line that the tab writes.
 */
public class FeeTransactionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<FeeTransaction> transactions;
    private final Function<FeeTransaction, String> amountLine;

    public FeeTransactionsAdapter(List<FeeTransaction> transactions, Function<FeeTransaction, String> amountLine) {
        this.transactions = transactions;
        this.amountLine = amountLine;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so an empty anonymous subclass wraps the row; the text views are
        // looked up on each bind rather than held in the holder.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_paid_transaction, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FeeTransaction transaction = transactions.get(position);
        // A transaction without a student gets an empty name, so its line then starts with " · ".
        String student = transaction.getStudent() == null ? "" : transaction.getStudent().getName();
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(String.format(Locale.ENGLISH, "%s · %s %s %d",
                student, transaction.getTransactionName(), holder.itemView.getContext().getString(R.string.fee_instalment),
                transaction.getInstalmentNumber()));
        ((TextView) holder.itemView.findViewById(R.id.tv_amount)).setText(amountLine.apply(transaction));
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }
}
