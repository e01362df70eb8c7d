/*
 * Handles the confirm button of the maintenance view. Inside the host environment it first tries
 * ModuleBridge.goHome and tells the listener only when that returns false; outside it tells the
 * listener directly. Nothing happens when no listener is set.
 */
package com.meta.android.mpg.common.api.pay;

import android.view.View;

import com.meta.android.mpg.common.stats.EnvironmentInfo;

class MaintainConfirmClickListener implements View.OnClickListener {
 final MaintainManager manager;
  MaintainConfirmClickListener(MaintainManager maintainManager) { this.manager = maintainManager; }
  @Override
  public void onClick(View view) {
        if (EnvironmentInfo.isInside()) {
            boolean wentHome = ModuleBridge.getInstance().goHome();
            if (!wentHome && this.manager.listener != null) {
                this.manager.listener.onConfirmServerStop();
            }
        } else if (this.manager.listener != null) {
            this.manager.listener.onConfirmServerStop();
        }

    }
}
