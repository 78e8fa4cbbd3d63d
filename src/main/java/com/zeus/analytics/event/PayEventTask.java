/*
 * Runnable that maps a PayEvent's stage to a fixed event name, builds pay parameters for it
 * through the reporter, sends them under dordevo_pay_event, and logs the stage.
 */
package com.zeus.analytics.event;

import com.zeus.analytics.entity.PayEvent;
import com.zeus.core.utils.LogUtils;

import java.util.Map;

/**
 * 支付事件上报任务
 */
class PayEventTask implements Runnable {

    final AnalyticsReporter reporter;
    final PayEvent payEvent;

    PayEventTask(AnalyticsReporter reporter, PayEvent payEvent) {
        this.reporter = reporter;
        this.payEvent = payEvent;
    }

    @Override
    public void run() {
        // Stays null for a null event, a null stage or an unlisted stage, and the check below then
        // skips both the send and the log.
        Map<String, String> params = null;
        if (payEvent != null && payEvent.getPayEvent() != null) {
            // Each case passes the enum constant's name in lower case, so ORDER_ZEUS_SUCCESS
            // becomes order_zeus_success; a stage with no case here is never sent.
            switch (payEvent.getPayEvent()) {
                case CHECKOUT_ZEUS:
                    params = reporter.buildPayParams("checkout_zeus", payEvent);
                    break;
                case ORDER_ZEUS:
                    params = reporter.buildPayParams("order_zeus", payEvent);
                    break;
                case ORDER_ZEUS_SUCCESS:
                    params = reporter.buildPayParams("order_zeus_success", payEvent);
                    break;
                case ORDER_ZEUS_FAILED:
                    params = reporter.buildPayParams("order_zeus_failed", payEvent);
                    break;
                case CHECKOUT_CHANNEL:
                    params = reporter.buildPayParams("checkout_channel", payEvent);
                    break;
                case CHECKOUT_ZEUS_FAILED:
                    params = reporter.buildPayParams("checkout_zeus_failed", payEvent);
                    break;
                case PAY_FAILED:
                    params = reporter.buildPayParams("pay_failed", payEvent);
                    break;
                case PAY_CANCEL:
                    params = reporter.buildPayParams("pay_cancel", payEvent);
                    break;
                case CHANNEL_SUCCESS:
                    params = reporter.buildPayParams("channel_success", payEvent);
                    break;
                case ZEUS_SUCCESS:
                    params = reporter.buildPayParams("zeus_success", payEvent);
                    break;
                case CP_SUCCESS:
                    params = reporter.buildPayParams("cp_success", payEvent);
                    break;
                // Any other stage ends here with params still null.
                default:
                    break;
            }
        }
        // params is set only inside the null checks above, so payEvent is known to be non-null
        // when the log line reads it.
        if (params != null) {
            reporter.sendToAliyun(params, "dordevo_pay_event");
            LogUtils.d(AnalyticsReporter.TAG, "[Pay Event] " + payEvent.getPayEvent());
        }
    }
}
