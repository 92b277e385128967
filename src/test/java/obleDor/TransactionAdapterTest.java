/*
 * Binds single transaction rows through TransactionAdapter under Robolectric and reads back the
 * text views of each row. One test walks statuses 3, 1 and 2 through their label, colour and
 * remark view. It also checks that binding a failed row clears the key in the shared WithdrawCache
 * PIX record. The other test checks how the payment-method line is labelled for each method.
 */
package obleDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prilelio.pack.games.R;
import com.prilelio.pack.games.utils.http.WithdrawCache;
import com.prilelio.pack.games.utils.http.req.KingsObtainReq;
import com.prilelio.pack.games.utils.http.resp.KingsTransactionsResp;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransactionAdapterTest {

    /**
     * Only method, bank, status and remark vary. Symbol R$, amount 12.5, AE (a CPF) and Ac (a
     * phone number) stay the same for every order, so a label can be matched to the value it
     * shows.
     */
    private static KingsTransactionsResp order(String method, String bank, int status, String remark) {
        KingsTransactionsResp order = new KingsTransactionsResp();
        order.setpM(method);
        order.setpB(bank);
        order.setsT(status);
        order.setrM(remark);
        order.setSy("R$");
        order.setMoney(12.5);
        order.setAE("52998224725");
        order.setAc("0812345678");
        return order;
    }

    /**
     * Wraps the order in a one-item adapter, creates a holder in a throwaway FrameLayout with view
     * type 0, and binds position 0, the same path a RecyclerView takes.
     */
    private static View row(KingsTransactionsResp order) {
        ArrayList<KingsTransactionsResp> items = new ArrayList<>();
        items.add(order);
        TransactionAdapter adapter = new TransactionAdapter(items);
        TransactionAdapter.TransactionHolder holder =
                adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        return holder.itemView;
    }

    private static TextView text(View row, int id) {
        return row.findViewById(id);
    }

    @Test
    public void rowShowsEachStatus() {
        View success = row(order("PIX", "C", 3, ""));
        assertEquals("Success", text(success, R.id.erkcrrap).getText().toString());
        assertEquals(Color.parseColor("#00D23B"), text(success, R.id.erkcrrap).getCurrentTextColor());
        // Symbol and amount are joined without a space: R$ plus 12.5 gives R$12.5.
        assertEquals("R$12.5", text(success, R.id.erkrrakS).getText().toString());

        View review = row(order("PIX", "C", 1, "Checking the key"));
        // For status 1 the remark takes the place of the status word, in purple, and the separate
        // remark view is hidden.
        assertEquals("Checking the key", text(review, R.id.erkcrrap).getText().toString());
        assertEquals(Color.parseColor("#5E2DFF"), text(review, R.id.erkcrrap).getCurrentTextColor());
        assertEquals(View.GONE, text(review, R.id.krpurSercPe).getVisibility());

        KingsObtainReq saved = new KingsObtainReq();
        saved.setcId(3);
        saved.setAE("52998224725");
        // A PIX record with the same AE as the failed order is saved first, so the last assert can
        // see that AE reads null after the bind.
        WithdrawCache.setPix(saved);
        View failed = row(order("PIX", "C", 2, "The key does not match the CPF"));
        assertEquals("Failed", text(failed, R.id.erkcrrap).getText().toString());
        assertEquals(Color.parseColor("#E85654"), text(failed, R.id.erkcrrap).getCurrentTextColor());
        assertEquals(View.VISIBLE, text(failed, R.id.krpurSercPe).getVisibility());
        assertEquals("The key does not match the CPF", text(failed, R.id.krpurSercPe).getText().toString());
        assertNull(WithdrawCache.getPix().getAE());
    }

    @Test
    public void methodLineIsLabelledByPixKeyTypeOrMethod() {
        // PIX with bank C and PAGBANK show AE; DANA and OVO show Ac as a phone number; PAYPAL
        // shows Ac as an account.
        assertEquals("CPF: 52998224725", text(row(order("PIX", "C", 1, "")), R.id.aPaSPP).getText().toString());
        assertEquals("PagBank: 52998224725", text(row(order("PAGBANK", null, 1, "")), R.id.aPaSPP).getText().toString());
        assertEquals("Phone number: 0812345678", text(row(order("DANA", null, 1, "")), R.id.aPaSPP).getText().toString());
        assertEquals("Phone number: 0812345678", text(row(order("OVO", null, 1, "")), R.id.aPaSPP).getText().toString());
        assertEquals("Account: 0812345678", text(row(order("PAYPAL", null, 1, "")), R.id.aPaSPP).getText().toString());
    }
}
