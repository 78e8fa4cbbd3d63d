/*
 * Relays a game's live score and game-over result to a host, either as broadcast intents (context
 * form of init) or by calling methods on a host object through reflection (object form of init);
 * whichever init ran last decides the mode for later calls. With type 0, sendGamingInfo records
 * the score and, on the first score of a round, starts a Timer whose SendScoreTask pushes the
 * score each interval only when it changed. Type 1 stops the timer, sends the final result and
 * resets the round. In object mode, setContextStatus must supply an Activity before scores flow.
 * All state is static and is touched by the caller's thread, the Timer thread and the main looper.
 */
package com.meta.mpg.battlelib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

public class BattleUtils {

    private static final String TAG = "MpgBattle";
    private static final String MPG_BATTLE_BROADCAST = "com.meta.mpg.BATTLE";
    private static final String MPG_GAME_ID = "mpg_game_id";
    private static final String MPG_BATTLE_TYPE = "mpg_battle_type";
    private static final String MPG_BATTLE_VALUE = "mpg_battle_value";

    /**
     * Status codes accepted by setContextStatus; each one selects the host callback that runs and
     * the cast applied to the context.
     */
    private static final int APPLICATION_ONCREATE = 0;
    private static final int ACTIVITY_ONRESUME = 1;
    private static final int ACTIVITY_ONPAUSE = 2;

    private static Context mContext;
    private static Application mApplication;
    private static Activity mActivity;

    private static Timer mTimer;
    private static SendScoreTask mSendScoreTask;
    /**
     * -1 marks no score yet in this round; it is restored on game over so the first score of the
     * next round counts as a change.
     */
    private static long mCurrentScore = -1;
    /**
     * Last score the timer task delivered; the task compares against it to skip scores that have
     * not changed.
     */
    private static long mLastSendScore;
    /**
     * Milliseconds; used as the Timer period and, in broadcast mode, as the minimum gap between
     * direct broadcasts. Both init methods overwrite it.
     */
    private static long mIntervals = 1 * 1000;
    /**
     * Wall-clock start of the current round; 0 means no round is running, which lets the next
     * type-0 score start a new Timer.
     */
    private static long mStartTime;

    private static boolean mLogEnable;
    private static boolean mUseBroadcast;
    /**
     * When true, host calls are posted to the main looper instead of running on the calling
     * thread, which is the Timer thread for live scores.
     */
    private static boolean mIsInUiThreadCallback;
    /**
     * Bound to the main looper when the class loads, so posted work runs on the UI thread
     * whichever thread posts it.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    private static Object mTargetObject;
    /**
     * Resolved by the object form of init; each stays null if an earlier lookup fails.
     */
    private static Method mRealTimeCall;
    private static Method mGameOverCall;
    private static Method mApplicationOnCreateCall;
    private static Method mOnResumeCall;
    private static Method mOnPauseCall;

    /**
     * Time of the last direct broadcast from sendGamingInfo; starts at 0, so the first call always
     * sends.
     */
    private static long mLastSendTime;

    /**
     * Runs on the Timer's background thread, first immediately and then every mIntervals ms.
     * Example: if the scores 10, 10 and 12 arrive one per tick, only 10 and then 12 are delivered.
     */
    private static class SendScoreTask extends TimerTask {

        @Override
        public void run() {
            if (mUseBroadcast) {
                if (mLastSendScore != mCurrentScore) {
                    mContext.sendBroadcast(getBroadcastIntent(0,
                            String.valueOf(mCurrentScore)));
                    mLastSendScore = mCurrentScore;
                }

                return;
            }

            if (mLastSendScore != mCurrentScore) {
                if (mIsInUiThreadCallback) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            invokeRealTimeMethod();
                        }
                    });
                } else {
                    invokeRealTimeMethod();
                }
                // Updated at once even when the call was only posted, and invokeRealTimeMethod
                // reads mCurrentScore when it runs, so a posted call may send a newer score.
                mLastSendScore = mCurrentScore;
            }
        }
    }

    /**
     * Carries this app's package name as the game id, type 0 for live scores or 1 for game over,
     * and the value as text.
     */
    private static Intent getBroadcastIntent(int type, String value) {
        Intent intent = new Intent(MPG_BATTLE_BROADCAST);
        intent.putExtra(MPG_GAME_ID, mContext.getPackageName());
        intent.putExtra(MPG_BATTLE_TYPE, type);
        intent.putExtra(MPG_BATTLE_VALUE, value);

        return intent;
    }

    /**
     * Switches to broadcast mode; intervals is in milliseconds. Every broadcast is sent through
     * this context.
     */
    public static void init(Context context, int intervals, boolean logEnable) {
        mContext = context;
        mIntervals = intervals;
        mLogEnable = logEnable;

        mUseBroadcast = true;
        log("init called with broadcast");
    }

    /**
     * Switches to reflection mode. getDeclaredMethod only finds methods declared on obj's own
     * class, not inherited ones, and the parameter types must match exactly, including primitive
     * long.
     */
    public static void init(Object obj, int intervals,
                            boolean isInUiThreadCallback, boolean logEnable) {
        mIntervals = intervals;
        mIsInUiThreadCallback = isInUiThreadCallback;
        mLogEnable = logEnable;

        mUseBroadcast = false;
        log("init called without broadcast");

        mTargetObject = obj;
        Class<?> clazz = mTargetObject.getClass();
        // A failed lookup jumps to the catch, so every lookup after it stays unset.
        try {
            mRealTimeCall = clazz.getDeclaredMethod("sendRealTimeScore",
                    Activity.class, long.class, long.class, long.class);
            mGameOverCall = clazz.getDeclaredMethod("sendGameOverScore",
                    Activity.class, long.class, long.class, long.class);
            mApplicationOnCreateCall = clazz.getDeclaredMethod("applicationOnCreate",
                    Application.class);
            mOnResumeCall = clazz.getDeclaredMethod("onResume",
                    Activity.class);
            mOnPauseCall = clazz.getDeclaredMethod("onPause",
                    Activity.class);
        } catch (Exception e) {
            e.printStackTrace();
            log("init getMethod failed: " + e.toString());
        }

        log("init succeed");
    }

    private static void invokeGameOverMethod(final long score) {
        try {
            // Passes the current activity, the final score, the round start time and the current
            // time in milliseconds; any exception, including one thrown by the host method, is
            // only logged.
            mGameOverCall.invoke(mTargetObject, mActivity, score, mStartTime, System.currentTimeMillis());
            log("game over send score succeed: " + score);
        } catch (Exception e) {
            e.printStackTrace();
            log("game over send score->" + score + " failed: " + e.toString());
        }
    }

    /**
     * Sends the score current at run time rather than at scheduling time; failures are caught and
     * logged.
     */
    private static void invokeRealTimeMethod() {
        try {
            mRealTimeCall.invoke(mTargetObject, mActivity, mCurrentScore,
                    mStartTime, System.currentTimeMillis());
            log("real time send score succeed: " + mCurrentScore);
        } catch (Exception e) {
            e.printStackTrace();
            log("real time send score->" + mCurrentScore + " failed: " + e.toString());
        }
    }

    private static void log(String content) {
        if (mLogEnable) {
            Log.d(TAG, content);
        }
    }

    /**
     * Type 0 reports a live score and type 1 the final score; value is the score as decimal text,
     * and non-numeric text throws NumberFormatException wherever it is parsed.
     */
    public static void sendGamingInfo(int type, String value) {
        if (mUseBroadcast) {
            if (mContext == null) {
                log("use broadcast and context is null");
            }

            switch (type) {
                case 0:
                    // A repeat of the current score is dropped here, before the timer or the
                    // throttle sees it.
                    long playingScore = Long.parseLong(value);
                    if (mCurrentScore == playingScore) {
                        return;
                    }
                    mCurrentScore = playingScore;

                    // First score of a round: records the start time and starts the periodic task
                    // with no initial delay.
                    if (mStartTime == 0) {
                        mStartTime = System.currentTimeMillis();
                        mTimer = new Timer();
                        mSendScoreTask = new SendScoreTask();
                        mTimer.schedule(mSendScoreTask, 0, mIntervals);
                    }
                    break;
                // Stops periodic sending first so no live score follows the final one, then
                // broadcasts the final value without throttling and resets the round.
                case 1:
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer = null;
                    }
                    if (mSendScoreTask != null) {
                        mSendScoreTask.cancel();
                        mSendScoreTask = null;
                    }
                    mContext.sendBroadcast(getBroadcastIntent(type, value));
                    mCurrentScore = -1;
                    mStartTime = 0;
                    return;
                default:

                    break;
            }
            // Reached by type 0 after a change and by any other type; sends at most once per
            // interval. Example: with an interval of 1000 and the last send at 5000, a call at
            // 5800 is skipped and a call at 6200 sends.
            if (System.currentTimeMillis() - mLastSendTime > mIntervals) {
                mContext.sendBroadcast(getBroadcastIntent(type, value));
                mLastSendTime = System.currentTimeMillis();
            }

            return;
        }
        // Reflection mode needs an Activity set by setContextStatus; without one, the score is
        // dropped.
        if (mActivity == null) {
            log("no broadcast and activity is null");
            return;
        }
        // Parsed before the switch, so in this mode the value must be numeric for every type.
        final long currentScore = Long.parseLong(value);
        switch (type) {
            case 0:
                if (mCurrentScore == currentScore) {
                    return;
                }
                mCurrentScore = currentScore;

                if (mStartTime == 0) {
                    mStartTime = System.currentTimeMillis();
                    mTimer = new Timer();
                    mSendScoreTask = new SendScoreTask();
                    mTimer.schedule(mSendScoreTask, 0, mIntervals);
                }
                break;
            case 1:
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer = null;
                }
                if (mSendScoreTask != null) {
                    mSendScoreTask.cancel();
                    mSendScoreTask = null;
                }
                // The score is held in a final local, so a posted call still sends this value
                // after mCurrentScore is reset below.
                if (mIsInUiThreadCallback) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            invokeGameOverMethod(currentScore);
                        }
                    });
                } else {
                    invokeGameOverMethod(currentScore);
                }
                mCurrentScore = -1;
                mStartTime = 0;
                break;

            default:
                break;
        }
    }

    /**
     * Forwards lifecycle events to the host object, in reflection mode only. The context must be
     * an Application for status 0 and an Activity for 1 and 2, or the cast throws. Each host call
     * is posted to the main looper whatever mIsInUiThreadCallback says.
     */
    public static void setContextStatus(Context context, int status) {
        if (mUseBroadcast) {
            return;
        }

        switch (status) {
            case APPLICATION_ONCREATE:
                mApplication = (Application) context;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mApplicationOnCreateCall.invoke(mTargetObject, mApplication);
                        } catch (Exception e) {
                            e.printStackTrace();
                            log("set application onCreate failed: " + e.toString());
                        }
                    }
                });
                break;
            case ACTIVITY_ONRESUME:
                // Kept so that later score calls pass the latest activity to the host.
                mActivity = (Activity) context;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mOnResumeCall.invoke(mTargetObject, mActivity);
                        } catch (Exception e) {
                            e.printStackTrace();
                            log("set activity onResume failed: " + e.toString());
                        }
                    }
                });
                break;
            case ACTIVITY_ONPAUSE:
                mActivity = (Activity) context;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mOnPauseCall.invoke(mTargetObject, mActivity);
                        } catch (Exception e) {
                            e.printStackTrace();
                            log("set activity onPause failed: " + e.toString());
                        }
                    }
                });
                break;
            default:

                break;
        }
    }
}
