/*
 * Opens ChatDialog from the withdraw screen against the test server and checks what it sends and
 * lists. The send helper types text, taps send and waits until the server holds the expected
 * number of messages. It then advances the main looper by 500 ms, which runs the dialog's delayed
 * reload. Rows are checked through their view holders after a scroll and a short idle lets the
 * list lay them out.
 */
package app.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prilelio.pack.games.Host;
import com.prilelio.pack.games.WithServer;
import com.prilelio.pack.games.R;
import com.prilelio.pack.games.ui.a.WithdrawAct;

import evveria.SharedPrefs;

import java.time.Duration;

import obleDor.ChatAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatDialogTest extends WithServer {
    private View chat;

    @Before
    public void openChat() {
        WithdrawAct activity = Host.launchApp();
        activity.findViewById(R.id.btn_chat).performClick();
        Host.waitUntil("the chat", () -> {
            Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("ChatDialog");
            return dialog != null && dialog.getView() != null;
        });
        // The dialog is found by the tag WithdrawAct shows it with, and the wait above guarantees
        // its view exists.
        chat = activity.getSupportFragmentManager().findFragmentByTag("ChatDialog").getView();
    }

    /** Sends from the dialog; once the server has it, the dialog's clock reaches its reload. */
    private void send(String text, int storedAfter) {
        ((EditText) chat.findViewById(R.id.et_chat)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
        // The count is what the server holds for this user after the send; a blank send waits for
        // 0, since nothing reaches the server.
        Host.waitUntil("the server", () -> server.messages(SharedPrefs.getString("USER_UID", "")).size() == storedAfter);
        // 500 ms matches the delay before the dialog's reload, so the reload runs once the server
        // has the message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void sentMessagesAreListedAsSentRows() {
        RecyclerView list = chat.findViewById(R.id.rv_chat);
        // One send leaves 2 messages on the server, the user's message and a reply, which appears
        // as the other-party row at position 1.
        send("  Where is my withdrawal?  ", 2);
        // A successful send clears the input.
        assertEquals("", ((EditText) chat.findViewById(R.id.et_chat)).getText().toString());
        Host.waitUntil("the first message", () -> list.getAdapter().getItemCount() == 2);
        send("It was a PIX withdrawal.", 4);
        Host.waitUntil("the second message", () -> list.getAdapter().getItemCount() == 4);

        // The row shows the trimmed text, without the spaces the input had at either end.
        assertSentRow(list, 0, "Where is my withdrawal?");
        assertSentRow(list, 2, "It was a PIX withdrawal.");
        assertTrue(row(list, 1) instanceof ChatAdapter.OtherMessageHolder);
    }

    /** The holder of the row at position, once a frame has laid it out. */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // 100 ms of looper time lets a frame lay out the scrolled-to row, so its holder can be
        // found.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position);
    }

    private static void assertSentRow(RecyclerView list, int position, String text) {
        RecyclerView.ViewHolder holder = row(list, position);
        assertTrue(holder instanceof ChatAdapter.TextMessageHolder);
        assertEquals(text, ((TextView) holder.itemView.findViewById(R.id.cpPakPePc)).getText().toString());
    }

    @Test
    public void blankInputSendsNothing() {
        send("   ", 0);
        Host.settle();
        // Blank text returns before the input is cleared, so the spaces are still in it and the
        // list stays empty.
        assertEquals("   ", ((EditText) chat.findViewById(R.id.et_chat)).getText().toString());
        assertEquals(0, ((RecyclerView) chat.findViewById(R.id.rv_chat)).getAdapter().getItemCount());
        assertTrue(server.messages(SharedPrefs.getString("USER_UID", "")).isEmpty());
    }
}
