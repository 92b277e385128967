/*
 * Runs the withdraw screen. Balance, channels and orders are kept in WithdrawCache, where the
 * withdraw dialogs read them. Each server answer first updates the cache and then posts a redraw
 * from it. A channel entry opens the dialog that matches its name. The records button shows its
 * dialog only after the orders are cached. The ad button shows a rewarded ad through AdUtil, and a
 * new RewardSink credits the reward once the ad has paid.
 */
package com.prilelio.pack.games.ui.a;

import app.callback.AddInCallback;
import app.callback.ListCallback;
import app.callback.LoginCallback;
import app.callback.MetricsSink;
import app.callback.ObtainPreCallback;
import app.callback.UserInfoCallback;
import app.withdraw.ChatDialog;
import app.withdraw.FaqDialog;
import app.withdraw.WithdrawDanaDialog;
import app.withdraw.WithdrawOvoDialog;
import app.withdraw.WithdrawPagBankDialog;
import app.withdraw.WithdrawPaypalDialog;
import app.withdraw.WithdrawPixDialog;
import app.withdraw.WithdrawRecordDialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import ads.AdUtil;

import com.prilelio.pack.games.R;
import com.prilelio.pack.games.utils.http.ApiClient;
import com.prilelio.pack.games.utils.http.WithdrawCache;
import com.prilelio.pack.games.utils.http.resp.KingsAddInResp;
import com.prilelio.pack.games.utils.http.resp.KingsLoginResp;
import com.prilelio.pack.games.utils.http.resp.KingsObtainPreChannelResp;
import com.prilelio.pack.games.utils.http.resp.KingsObtainPreResp;
import com.prilelio.pack.games.utils.http.resp.KingsUserInfoResp;

import evveria.EventTracker;
import evveria.FormatUtils;
import evveria.MainHandler;
import evveria.PaymentConfig;
import evveria.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * The withdraw screen and host of the withdraw dialogs. On create it logs in once (no USER_UID
 * yet), then loads the user and the payment channels and shows the balance and one entry per
 * channel. ApiClient answers on OkHttp's threads, so views are touched through MainHandler.
 */
public class WithdrawAct extends FragmentActivity {

    /**
     * Shows the cached balance; it is redrawn after each answer that carries user info.
     */
    private TextView tvBalance;
    /**
     * Holds one entry per cached channel; it is rebuilt whenever the channels load.
     */
    private LinearLayout llChannels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        tvBalance = findViewById(R.id.tv_balance);
        llChannels = findViewById(R.id.ll_channels);
        findViewById(R.id.btn_records).setOnClickListener(this::onRecordsClick);
        findViewById(R.id.btn_faq).setOnClickListener(v -> new FaqDialog().show(getSupportFragmentManager(), "FaqDialog"));
        findViewById(R.id.btn_chat).setOnClickListener(v -> new ChatDialog().show(getSupportFragmentManager(), "ChatDialog"));
        // Each tap gets its own RewardSink, so one ad's bid and eCPM never carry over into the
        // next ad's credit.
        findViewById(R.id.btn_ad).setOnClickListener(v -> AdUtil.getInstance().showRewarded(this, new RewardSink()));

        // A stored uid means an earlier launch logged in, so the login call is skipped and the
        // user is loaded straight away.
        if (TextUtils.isEmpty(SharedPrefs.getString("USER_UID", ""))) {
            login();
        } else {
            loadUser();
        }
    }

    private void login() {
        // No advertising id or install source is read here, so both go out empty.
        ApiClient.getInstance().login("", "", new LoginCallback() {
            @Override
            public void onSuccess(KingsLoginResp resp) {
                // Saving the uid makes later launches take the loadUser branch of onCreate.
                SharedPrefs.putString("USER_UID", resp.getUId());
                // ac may be missing; AdUtil then keeps its zero thresholds.
                if (resp.getac() != null) {
                    SharedPrefs.putDouble("AD_ECPM", resp.getac().getcm());
                    SharedPrefs.putDouble("AD_IPU", resp.getac().getIu());
                }
                AdUtil.getInstance().setUserIdentifier(resp.getUId());
                // Loading starts only after a successful login; if the login fails, the balance
                // and channel list stay empty.
                loadUser();
            }

            @Override
            public void onError(String str) {
                EventTracker.trackEvent("WithdrawAct login error: " + str);
            }
        });
    }

    private void loadUser() {
        // The user-info request runs alongside obtainPre. Both write WithdrawCache.userInfo, so
        // whichever answers last sets the balance that is shown.
        loadBalance();
        ApiClient.getInstance().obtainPre(new ObtainPreCallback() {
            @Override
            public void onSuccess(KingsObtainPreResp resp) {
                // A missing list keeps the channels cached before, so the redraw below shows those
                // rather than an empty screen.
                if (resp.getwF() != null) {
                    WithdrawCache.setChannels(new ArrayList<>(resp.getwF()));
                }
                if (resp.getuF() != null) {
                    WithdrawCache.userInfo = resp.getuF();
                }
                MainHandler.getMainHandler().post(() -> {
                    showBalance();
                    showChannels();
                });
            }

            @Override
            public void onError(String str) {
                EventTracker.trackEvent("WithdrawAct obtainPre error: " + str);
            }
        });
    }

    private void showBalance() {
        // Symbol and formatted amount are joined with nothing between them, which gives text of
        // the form "$5.1" that AdUtilTest waits for.
        tvBalance.setText(WithdrawCache.userInfo.getSy() + FormatUtils.formatCurrency(WithdrawCache.userInfo.geteB()));
    }

    private void showChannels() {
        // Entries are rebuilt from scratch, so loading the channels again does not add a second
        // entry for the same channel.
        llChannels.removeAllViews();
        for (KingsObtainPreChannelResp channel : WithdrawCache.getChannels()) {
            TextView entry = new TextView(this);
            entry.setText(channel.getNa());
            entry.setTextColor(0xFF212121);
            entry.setTextSize(18);
            entry.setGravity(Gravity.CENTER_VERTICAL);
            entry.setBackgroundResource(R.drawable.bg_card);
            // 12 dp is turned into pixels for this screen's density and used both as the padding
            // and as the gap between the icon and the text.
            int padding = FormatUtils.dpToPx(this, 12);
            entry.setPadding(padding, padding, padding, padding);
            entry.setCompoundDrawablePadding(padding);
            // The icon goes on the left and is looked up by the channel's name, the same name that
            // openChannel matches.
            entry.setCompoundDrawablesWithIntrinsicBounds(PaymentConfig.getPaymentIconRes(channel.getNa()), 0, 0, 0);
            // Each listener keeps its own channel, so a tap opens the channel of the entry that
            // was tapped.
            entry.setOnClickListener(v -> openChannel(channel));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // An 8 dp top margin separates each entry from the one above it.
            params.topMargin = FormatUtils.dpToPx(this, 8);
            llChannels.addView(entry, params);
        }
    }

    /**
     * Opens the dialog of the channel by its name, the PaymentMethod label; an unknown name opens
     * nothing.
     */
    private void openChannel(KingsObtainPreChannelResp channel) {
        String name = channel.getNa();
        DialogFragment dialog = null;
        // Names are compared without regard to case and tested in this order, so "pix" also opens
        // the PIX dialog; the dialog gets the channel's id.
        if (PaymentConfig.PaymentMethod.PIX.getLabel().equalsIgnoreCase(name)) {
            dialog = WithdrawPixDialog.newInstance(channel.getcId());
        } else if (PaymentConfig.PaymentMethod.PAG_BANK.getLabel().equalsIgnoreCase(name)) {
            dialog = WithdrawPagBankDialog.newInstance(channel.getcId());
        } else if (PaymentConfig.PaymentMethod.OVO.getLabel().equalsIgnoreCase(name)) {
            dialog = WithdrawOvoDialog.newInstance(channel.getcId());
        } else if (PaymentConfig.PaymentMethod.DANA.getLabel().equalsIgnoreCase(name)) {
            dialog = WithdrawDanaDialog.newInstance(channel.getcId());
        } else if (PaymentConfig.PaymentMethod.PAYPAL.getLabel().equalsIgnoreCase(name)) {
            dialog = WithdrawPaypalDialog.newInstance(channel.getcId());
        }
        if (dialog != null) {
            // The channel name serves as the fragment tag.
            dialog.show(getSupportFragmentManager(), name);
        }
    }

    private void onRecordsClick(View view) {
        // The records dialog reads its orders from the cache, so it opens only after they are
        // saved; if loading fails, nothing opens.
        loadTransactions(() -> new WithdrawRecordDialog().show(getSupportFragmentManager(), "WithdrawRecordDialog"));
    }

    /**
     * Caches the user's orders for WithdrawRecordDialog, then runs then on the main thread.
     */
    private void loadTransactions(Runnable then) {
        ApiClient.getInstance().getTransactions(new ListCallback() {
            @Override
            public void onSuccess(List items) {
                // A copy of the answer's list is cached, not the list itself.
                WithdrawCache.setTransactions(new ArrayList<>(items));
                MainHandler.getMainHandler().post(then);
            }

            @Override
            public void onError(String str) {
                EventTracker.trackEvent("WithdrawAct getTransactions error: " + str);
            }
        });
    }

    /**
     * Called by WithdrawCheckDialog after a withdrawal went through: the balance and the orders
     * are loaded again.
     */
    public void obtainSuccess() {
        loadBalance();
        // Only the refresh of the cached orders is wanted here, so nothing runs afterwards.
        loadTransactions(() -> { });
    }

    private void loadBalance() {
        ApiClient.getInstance().getUserInfo(new UserInfoCallback() {
            @Override
            public void onSuccess(KingsUserInfoResp resp) {
                // An answer without user info leaves the cached balance and the text unchanged.
                if (resp.getuF() != null) {
                    WithdrawCache.userInfo = resp.getuF();
                    MainHandler.getMainHandler().post(() -> showBalance());
                }
            }

            @Override
            public void onError(String str) {
                EventTracker.trackEvent("WithdrawAct getUserInfo error: " + str);
            }
        });
    }

    /**
     * One ad's reward: AdUtil records the bid and eCPM when the ad pays and closes the sink when
     * the ad hides, which credits the reward; start means no ad was shown, so nothing is credited.
     */
    private class RewardSink implements MetricsSink {
        /**
         * Stays null until record is called, which happens only if the ad paid.
         */
        private String bid;
        private double ecpm;

        @Override
        public void start() {
            EventTracker.trackEvent("WithdrawAct reward: no ad shown");
        }

        @Override
        public void record(String bid, double ecpm) {
            this.bid = bid;
            this.ecpm = ecpm;
        }

        @Override
        public void close() {
            // With no bid recorded the ad never paid, so close credits nothing.
            if (bid == null) {
                return;
            }
            // Sends the paid ad's bid and eCPM. The answer carries the new user info, and the
            // balance is redrawn from it.
            ApiClient.getInstance().addIn(bid, ecpm, new AddInCallback() {
                @Override
                public void onSuccess(KingsAddInResp resp) {
                    if (resp.getuF() != null) {
                        WithdrawCache.userInfo = resp.getuF();
                        MainHandler.getMainHandler().post(() -> showBalance());
                    }
                }

                @Override
                public void onError(String str) {
                    EventTracker.trackEvent("WithdrawAct addIn error: " + str);
                }
            });
        }
    }
}
