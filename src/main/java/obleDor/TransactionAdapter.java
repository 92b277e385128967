/*
 * RecyclerView adapter that renders transaction rows from a list of KingsTransactionsResp. A
 * single layout and a single holder serve every row, and bindItem does all the work: icon, amount,
 * status text and color, account details, holder name and CPF. Status codes are matched against
 * PaymentConfig.PaymentStatus. Any status other than success or in-review also clears the
 * WithdrawCache entry for that row's payment method, as a side effect of binding.
 */
package obleDor;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.prilelio.pack.games.R;
import com.prilelio.pack.games.utils.http.WithdrawCache;
import com.prilelio.pack.games.utils.http.resp.KingsTransactionsResp;

import evveria.FormatUtils;
import evveria.PaymentConfig;

import java.util.ArrayList;

public class TransactionAdapter extends RecyclerView.Adapter {
    /**
     * Caller-owned list held by reference. Its elements must be KingsTransactionsResp, because
     * bindItem casts them.
     */
    private final ArrayList items;

    /**
     * Caches the nine row views, looked up once per inflated row, so binding does not repeat
     * findViewById.
     */
    public static class TransactionHolder extends RecyclerView.ViewHolder {
        final AppCompatImageView icon;
        final AppCompatImageView statusIcon;
        final AppCompatTextView amountText;
        final AppCompatTextView statusText;
        final AppCompatTextView dateText;
        final AppCompatTextView methodText;
        final AppCompatTextView holderNameText;
        final AppCompatTextView cpfText;
        final AppCompatTextView noteText;

        TransactionHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.PurcPprc);
            statusIcon = itemView.findViewById(R.id.cPSPpeuk);
            amountText = itemView.findViewById(R.id.erkrrakS);
            statusText = itemView.findViewById(R.id.erkcrrap);
            dateText = itemView.findViewById(R.id.uprkekerPar);
            methodText = itemView.findViewById(R.id.aPaSPP);
            holderNameText = itemView.findViewById(R.id.ruPkSP);
            cpfText = itemView.findViewById(R.id.ckepepap);
            noteText = itemView.findViewById(R.id.krpurSercPe);
        }
    }

    public TransactionAdapter(ArrayList items) {
        this.items = items;
    }

    @Override
    public TransactionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.uprkekerPar, parent, false);
        return new TransactionHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast always holds, because onCreateViewHolder only ever creates a
        // TransactionHolder.
        bindItem((TransactionHolder) holder, position);
    }

    public void bindItem(TransactionHolder item, int adapterPosition) {
        KingsTransactionsResp data = (KingsTransactionsResp) items.get(adapterPosition);
        item.icon.setImageResource(PaymentConfig.getPaymentIconRes(data.getpM()));

        // The currency symbol is prepended with no separator. Example: symbol S and formatted
        // amount A give "SA".
        String formattedAmount = data.getSy() + FormatUtils.formatCurrency(data.getMoney());
        item.amountText.setText(formattedAmount);

        // Status handling
        String statusMessage;
        String statusColor;

        // Three-way split on status: success (green), in review (purple), and everything else
        // handled as failed (red). The first two show the remark rM as the status text when it is
        // present, and otherwise fall back to a string resource.
        if (PaymentConfig.PaymentStatus.SUCCESS.getCode() == data.getsT()) {
            item.statusIcon.setImageResource(R.mipmap.pSperP);

            if (TextUtils.isEmpty(data.getrM())) {
                statusMessage = item.statusText.getContext().getResources().getString(R.string.aSuuk);
            } else {
                statusMessage = data.getrM();
            }

            // The note is hidden because any remark is already shown as the status text. A
            // recycled row may still have the note visible from an earlier failed item.
            item.noteText.setVisibility(View.GONE);
            statusColor = "#00D23B";

        } else if (PaymentConfig.PaymentStatus.IN_REVIEW.getCode() == data.getsT()) {
            if (TextUtils.isEmpty(data.getrM())) {
                statusMessage = item.statusText.getContext().getResources().getString(R.string.ppeSePpkk);
            } else {
                statusMessage = data.getrM();
            }

            item.statusIcon.setImageResource(R.mipmap.kkppe);
            item.noteText.setVisibility(View.GONE);
            statusColor = "#5E2DFF";

        } else {
            // Failed rows always use the fixed status string and show the remark in the separate
            // note view instead.
            statusMessage = item.statusText.getContext().getResources().getString(R.string.PaeeaPku);
            item.statusIcon.setImageResource(R.mipmap.urPek);

            // This runs on every bind of a failed row, including rebinds while scrolling, and
            // clears the cached request for that payment method each time.
            WithdrawCache.clearRequest(data.getpM());

            if (!TextUtils.isEmpty(data.getrM())) {
                item.noteText.setText(data.getrM());
                item.noteText.setVisibility(View.VISIBLE);
            } else {
                item.noteText.setVisibility(View.GONE);
            }

            statusColor = "#E85654";
        }

        item.statusText.setText(statusMessage);
        // Each branch above assigns exactly one #RRGGBB literal, which Color.parseColor accepts.
        item.statusText.setTextColor(Color.parseColor(statusColor));

        // Date display
        item.dateText.setText(data.getDate());

        // Payment method info
        String accountInfo;
        // PIX and PAG_BANK show the AE field, and every other method shows Ac. Labels are compared
        // case-insensitively, and a null method string falls through to Ac.
        if (PaymentConfig.PaymentMethod.PIX.getLabel().equalsIgnoreCase(data.getpM()) ||
                PaymentConfig.PaymentMethod.PAG_BANK.getLabel().equalsIgnoreCase(data.getpM())) {
            accountInfo = data.getAE();
        } else {
            accountInfo = data.getAc();
        }

        // Visibility depends only on accountInfo. When accountInfo is null or empty the view is
        // hidden, even though the label text is still set below.
        if (TextUtils.isEmpty(accountInfo)) {
            item.methodText.setVisibility(View.GONE);
        } else {
            item.methodText.setVisibility(View.VISIBLE);
        }

        // Set payment method label
        String methodText = null;
        // For PIX the label comes from the key type pB (email, CPF, phone or EVB). An unknown key
        // type leaves an empty label, which produces text such as ": key".
        if (PaymentConfig.PaymentMethod.PIX.getLabel().equalsIgnoreCase(data.getpM())) {
            if (PaymentConfig.AccountKeyType.EMAIL.getLabel().equalsIgnoreCase(data.getpB())) {
                methodText = item.methodText.getResources().getString(R.string.PucPcSaakp);
            } else if (PaymentConfig.AccountKeyType.CPF.getLabel().equalsIgnoreCase(data.getpB())) {
                methodText = item.methodText.getResources().getString(R.string.arrSkP);
            } else if (PaymentConfig.AccountKeyType.PHONE.getLabel().equalsIgnoreCase(data.getpB())) {
                methodText = item.methodText.getResources().getString(R.string.SSpSurap);
            } else if (PaymentConfig.AccountKeyType.EVB.getLabel().equalsIgnoreCase(data.getpB())) {
                methodText = item.methodText.getResources().getString(R.string.ruPkSP);
            } else {
                methodText = "";
            }
        } else if (PaymentConfig.PaymentMethod.PAG_BANK.getLabel().equalsIgnoreCase(data.getpM())) {
            methodText = item.methodText.getResources().getString(R.string.ruakp);
        } else if (PaymentConfig.PaymentMethod.DANA.getLabel().equalsIgnoreCase(data.getpM()) ||
                PaymentConfig.PaymentMethod.OVO.getLabel().equalsIgnoreCase(data.getpM())) {
            // DANA and OVO share one label, and any unrecognized method gets the obleDor fallback
            // string.
            methodText = item.methodText.getResources().getString(R.string.aPaSPP);
        } else {
            methodText = item.methodText.getResources().getString(R.string.obleDor);
        }

        // The text is always "label: account". A null account concatenates as "null", but in that
        // case the view was already hidden above.
        item.methodText.setText(methodText + ": " + accountInfo);

        // Account holder
        String name = data.getAN();
        // Holder name and CPF follow the same pattern: hidden when empty, otherwise shown with a
        // localized label and ": " in front.
        if (TextUtils.isEmpty(name)) {
            item.holderNameText.setVisibility(View.GONE);
        } else {
            item.holderNameText.setVisibility(View.VISIBLE);
            item.holderNameText.setText(item.holderNameText.getResources().getString(R.string.SaPkrP) + ": " + name);
        }

        String cpf = data.getCF();
        if (TextUtils.isEmpty(cpf)) {
            item.cpfText.setVisibility(View.GONE);
        } else {
            item.cpfText.setVisibility(View.VISIBLE);
            // Reuses the arrSkP resource that also labels the PIX CPF key type.
            item.cpfText.setText(item.cpfText.getResources().getString(R.string.arrSkP) + ": " + cpf);
        }
    }
}
