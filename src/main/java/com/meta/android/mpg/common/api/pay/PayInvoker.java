/*
 * Runs one payment round trip over app-local broadcasts and reports the result. register attaches
 * this receiver to the package's "_META_PAY_NOTIFY" action. pay stores the callback and broadcasts
 * the item under "_META_PAY_INIT". onReceive turns the notify extras into a PayCallback.onPay call
 * with a fresh PayRequest and arms a two-second timeout. onPayFinished delivers the paid,
 * cancelled or failed outcome. payType, orderId, price and voucher are shared with PayRequest,
 * which writes orderId and reads them all for failure reports.
 */
package com.meta.android.mpg.common.api.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.meta.android.mpg.common.EventResult;
import com.meta.android.mpg.common.api.PayCallback;
import com.meta.android.mpg.common.stats.EventTracker;
import com.meta.android.mpg.common.stats.EventType;
import com.meta.android.mpg.common.util.IntentExtras;
import com.meta.android.mpg.common.util.MpgLogger;

public final class PayInvoker extends BroadcastReceiver {
    static final String TAG = "PayInvoke";
    /**
     * Set once and never cleared, so a second register call adds no second registration.
     */
    private boolean registered;
    private IntentFilter intentFilter;
    PayCallback payCallback;
    /**
     * Bound to the main looper, so the posted timeout runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Details of the payment in flight: onReceive sets them, except orderId, which PayRequest.fill
     * sets. The pay event reports read them.
     */
    String payType;
    String orderId;
    String price;
    String voucher;

    PayInvoker() {
    }

    public static PayInvoker getInstance() {
        return PayInvokerHolder.instance;
    }

    private IntentFilter buildFilter(){
        if (intentFilter == null){
            intentFilter = new IntentFilter(UserSession.getInstance().getPackageName() + "_META_PAY_NOTIFY");
        }
        return intentFilter;
    }

    /**
     * onReceive can only fire after this has run, since pay registers nothing. An application
     * context keeps the registration from being tied to one activity.
     */
    void register(Activity activity) {
        MpgLogger.logDefault(TAG + " prepare");
        if(!registered){
            if(UserSession.getInstance().getApplication() != null){
                UserSession.getInstance().getApplication().registerReceiver(this, buildFilter());
            }else {
                activity.getApplicationContext().registerReceiver(this, buildFilter());
            }
            registered = true;
        }
    }

    void pay(Activity activity,String name,String toid,int amount,int price,PayCallback callback){
        MpgLogger.logDefault(TAG + " pay",name,toid,amount,price,callback);
        if(activity == null){
            return;
        }
        // Stored before the broadcast so that onReceive and PayRequest can reach it; a later pay
        // call replaces it.
        this.payCallback = callback;
        Intent intent = new Intent(activity.getPackageName() + "_META_PAY_INIT");
        intent.putExtra("extra_name",name);
        intent.putExtra("extra_code",toid);
        // Count and price travel as strings, and onReceive parses them back with Integer.valueOf.
        intent.putExtra("extra_count",String.valueOf(amount));
        intent.putExtra("extra_price",String.valueOf(price));
        activity.sendBroadcast(intent);
    }

    void onPayFinished(boolean paid,boolean cancelled,String message){
        MpgLogger.log(TAG,"payBack",paid,cancelled,message);
        PayCallback payCallback = this.payCallback;
        if (payCallback != null) {
            if (paid) {
                payCallback.payResult(EventResult.SUCCESS);
                EventTracker.reportPayRecord(EventType.PAYSUCCESS,payType,orderId,price,voucher);
                // Only success clears the callback; after a cancel or failure it stays set.
                this.payCallback = null;
            } else if (cancelled) {
                payCallback.payResult(EventResult.ERROR_PAY_CANCEL);
                EventTracker.reportPayFailure(EventType.PAYFAIL,payType,orderId,price,voucher,EventResult.ERROR_PAY_CANCEL.getCode(),EventResult.ERROR_PAY_CANCEL.getMessage());
            } else {
                payCallback.payResult(EventResult.ERROR_PAY_FAIL);
                EventTracker.reportPayFailure(EventType.PAYFAIL,payType,orderId,price,voucher,EventResult.ERROR_PAY_FAIL.getCode(),EventResult.ERROR_PAY_FAIL.getMessage());
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing extras fall back to defaults. For example, with no extra_type, payType is "" and
        // Integer.valueOf("") throws. The catch then reports ERROR_PAY_FAIL and no timeout is
        // posted.
        String name = IntentExtras.getStringExtra(intent, "extra_name", "");
        String toid = IntentExtras.getStringExtra(intent, "extra_code", "");
        String amount = IntentExtras.getStringExtra(intent, "extra_count", "");
        // Kept on the invoker rather than in locals because PayRequest.timeout and onPayFinished
        // report them later.
        price = IntentExtras.getStringExtra(intent, "extra_price", "0");
        payType = IntentExtras.getStringExtra(intent, "extra_type", "");
        voucher = IntentExtras.getStringExtra(intent, "extra_voucher", "");
        PayRequest request = new PayRequest(this);
        try {
            if (request.isFinished()) {
                handler.removeCallbacks(new PayTimeoutCanceller(request));
                handler.removeCallbacksAndMessages(null);
                request.reset();
            }
            // If payCallback is null this throws as well, and the catch only logs, since its null
            // check skips the result.
            payCallback.onPay(name, toid, Integer.valueOf(amount), Integer.valueOf(price),
                    Integer.valueOf(payType), voucher, request);
            // The timeout fires after 2000 ms. After a fill that sent its broadcast, the finished
            // flag stays set and this delayed timeout does nothing.
            handler.postDelayed(new PayTimeoutScheduler(request),2000);
        } catch (Throwable e) {
            MpgLogger.log(TAG, "onReceive err", e.getMessage());
            if (payCallback != null) {
                payCallback.payResult(EventResult.ERROR_PAY_FAIL);
            }
        }
    }
}
