/*
 * Flips the cash-out agreement checkbox of CashOutMainDialog, stores the new state in ZeusCache
 * and redraws the checkbox icon.
 */
package com.zeus.core.cash.out.dialog;

import android.view.View;

import com.zeus.core.cache.ZeusCache;

class AgreementToggleClickListener implements View.OnClickListener {
    final CashOutMainDialog dialog;
    AgreementToggleClickListener(CashOutMainDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.agreementChecked = !dialog.agreementChecked;
        // Persisting the state under this key keeps the user's choice across dialog instances.
        ZeusCache.getInstance().saveBoolean("core_cash_out_agreement_state_cache", dialog.agreementChecked);
        // Redrawing after the write means the icon always shows the state that was stored.
        dialog.updateAgreementIcon();
    }
}
