package com.prilelio.pack.games.ui.a;

import androidx.fragment.app.FragmentActivity;

/**
 * Host of the withdraw dialogs. WithdrawCheckDialog calls obtainSuccess after a withdrawal goes
 * through.
 */
public class WithdrawAct extends FragmentActivity {

    public void obtainSuccess() {
    }
}
