/*
 * Passes the game's order data back to the payment side and guards against a late answer.
 * PayInvoker hands one request to onPay. Whichever of fill or timeout runs first sets finished,
 * and while the flag stays set the other returns early. fill reports the order and broadcasts the
 * map as "_META_PAY_FILL", and timeout reports ERROR_PAY_TIMEOUT.
 */
package com.meta.android.mpg.common.api.pay;

import android.content.Context;
import android.content.Intent;

import com.meta.android.mpg.common.EventResult;
import com.meta.android.mpg.common.api.PayParams;
import com.meta.android.mpg.common.stats.EventTracker;
import com.meta.android.mpg.common.stats.EventType;
import com.meta.android.mpg.common.util.MpgLogger;

import java.util.HashMap;

class PayRequest implements PayParams {

    final PayInvoker owner;
    /**
     * Set by the first fill or timeout. reset clears it on the failure paths and after a timeout.
     */
    private boolean finished;

    PayRequest(PayInvoker invoker) {
        this.owner = invoker;
    }

    void reset() {
        MpgLogger.log(PayInvoker.TAG, "reset");
        finished = false;
    }

    boolean isFinished() {
        return finished;
    }

    @Override
    public void fill(HashMap hashMap) {
        MpgLogger.log(PayInvoker.TAG, "call fill", hashMap, finished);
        if (finished) {
            return;
        }
        finished = true;
        MpgLogger.log(PayInvoker.TAG, "do fill", hashMap);
        if (hashMap != null) {
            // Reads the keys o, type, amount and v. o is also kept on the invoker as orderId for
            // later reports.
            owner.orderId = (String) hashMap.get("o");
            EventTracker.reportPay(EventType.PAY,(String) hashMap.get("type"),owner.orderId,(String) hashMap.get("amount"),(String) hashMap.get("v"));
        }
        // A non-null empty map is reported above before it fails here. After reset, a second fill
        // call is accepted.
        if(hashMap == null || hashMap.size() == 0){
            if (owner.payCallback != null) {
                owner.payCallback.payResult(EventResult.ERROR_PAY_FAIL);
            }
            reset();
            return;
        }
        Context context = UserSession.getInstance().getContext();
        // Without a context the map cannot be broadcast, so the payment fails at once.
        if(context != null){
            Intent intent = new Intent(UserSession.getInstance().getPackageName() + "_META_PAY_FILL");
            intent.putExtra("extra_map",hashMap);
            context.sendBroadcast(intent);
        }else {
            if (owner.payCallback != null) {
                owner.payCallback.payResult(EventResult.ERROR_PAY_FAIL);
            }
            reset();
        }
    }

    @Override
    public void timeout() {
        MpgLogger.log(PayInvoker.TAG, "call timeout", finished);
        if (finished) {
            return;
        }
        finished = true;
        MpgLogger.log(PayInvoker.TAG, "do timeout");
        if (owner.payCallback != null) {
            owner.payCallback.payResult(EventResult.ERROR_PAY_TIMEOUT);
            EventTracker.reportPayFailure(EventType.PAYFAIL,owner.payType,owner.orderId,owner.price,owner.voucher,EventResult.ERROR_PAY_TIMEOUT.getCode(),EventResult.ERROR_PAY_TIMEOUT.getMessage());
        }
        reset();
    }
}
