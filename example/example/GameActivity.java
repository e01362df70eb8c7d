/*
 * Drives the SDK in a fixed order: init with the app key, then log in only when init reports
 * EventResult.SUCCESS. A successful login starts a purchase. The pay flow then asks the game for
 * its order through onPay, which fills PayParams with an order id and the amount. Every callback
 * prints what it receives.
 */
package example;

import android.app.Activity;
import android.os.Bundle;

import com.meta.android.mpg.common.EventResult;
import com.meta.android.mpg.common.api.LoginCallback;
import com.meta.android.mpg.common.api.PayCallback;
import com.meta.android.mpg.common.api.PayParams;
import com.meta.android.mpg.common.api.pay.MetaCommonApiImpl;

import java.util.HashMap;

/**
 * A game as it uses the SDK: init with its app key, log in, then buy 100 coins for 12.50 yuan,
 * printing each answer.
 */
public class GameActivity extends Activity {

    static final String APP_KEY = "mpg-demo-key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MetaCommonApiImpl.getInstance().init(getApplication(), APP_KEY, result -> {
            System.out.println("init: " + result);
            if (result == EventResult.SUCCESS) {
                // Login starts from inside the init callback, so it runs only after init
                // succeeded. Any other result ends the flow after printing.
                MetaCommonApiImpl.getInstance().login(this, new GameLogin());
            }
        });
    }

    class GameLogin implements LoginCallback {
        @Override
        public void loginSuccess(String uid, String sid, String userName, String userIcon) {
            System.out.println("loginSuccess: uid=" + uid + " userName=" + userName);
            // Pay is reached only after login succeeds. 1250 matches the class comment's 12.50
            // yuan, counted in hundredths.
            MetaCommonApiImpl.getInstance().pay(GameActivity.this, "100金币", "100 coins", 1, 1250, new GamePay());
        }

        @Override
        public void loginFail(EventResult eventResult) {
            System.out.println("loginFail: " + eventResult);
        }
    }

    static class GamePay implements PayCallback {
        @Override
        public void onPay(String orderNum, String bookName, int remoteId, int amount, int payType, String voucherId, PayParams params) {
            System.out.println("onPay: " + orderNum + " amount=" + amount + " payType=" + payType);
            HashMap<String, String> order = new HashMap<>();
            // The current time in milliseconds keeps ids apart across purchases. Two orders in the
            // same millisecond would share one.
            order.put("o", "game-order-" + System.currentTimeMillis());
            order.put("amount", String.valueOf(amount));
            // The amount handed back is the one received in onPay, unchanged.
            params.fill(order);
        }

        @Override
        public void payResult(EventResult eventResult) {
            System.out.println("payResult: " + eventResult);
        }
    }
}
