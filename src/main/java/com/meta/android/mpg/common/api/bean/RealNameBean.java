/*
 * Holds the limits that real-name checks can apply: RechargeBean carries whether recharging is
 * allowed and a reason code, RechargeConfig carries month, week and single-recharge caps, and
 * PlayGameBean carries whether play is allowed, a reason code, duration and hour limits, and the
 * remaining time. The three nested classes are separate value holders that share no state and do
 * not call one another. Only PlayGameBean is Serializable and has a getter for every field.
 */
package com.meta.android.mpg.common.api.bean;

import java.io.Serializable;

/**
 * 描    述：实名制可接入功能的数据结构
 */
public class RealNameBean {

    /**
     * 实名制充值功能
     */
    public static class RechargeBean {
        private boolean canRecharge = true; // 是否可以充值
        private int canNotRechargeReason = 0; // 不能充值原因

        /**
         * Keeps the field defaults, so recharging is allowed with reason 0.
         */
        public RechargeBean() {
        }

        /**
         * Stores both values as given; nothing ties a reason code to canRecharge being false.
         */
        public RechargeBean(boolean canRecharge, int canNotRechargeReason) {
            this.canRecharge = canRecharge;
            this.canNotRechargeReason = canNotRechargeReason;
        }

        public int getCanNotRechargeReason() {
            return canNotRechargeReason;
        }

        public void setCanNotRechargeReason(int canNotRechargeReason) {
            this.canNotRechargeReason = canNotRechargeReason;
        }

        public void setCanRecharge(boolean canRecharge) {
            this.canRecharge = canRecharge;
        }
    }

    /**
     * 实名制充值设置类
     */
    public static class RechargeConfig {
        /**
         * Each cap stays 0 until its setter is called.
         */
        private long maxMonthRecharge; // 月充值限制
        private long maxWeekRecharge; // 周充值限制
        private long maxSingleRecharge; // 单次充值限制

        public void setMaxMonthRecharge(long maxMonthRecharge) {
            this.maxMonthRecharge = maxMonthRecharge;
        }

        public void setMaxSingleRecharge(long maxSingleRecharge) {
            this.maxSingleRecharge = maxSingleRecharge;
        }

        public void setMaxWeekRecharge(long maxWeekRecharge) {
            this.maxWeekRecharge = maxWeekRecharge;
        }
    }

    /**
     * 实名制游戏功能
     */
    public static class PlayGameBean implements Serializable {
        private boolean canPlayGame = true; // 是否可以游戏
        private int canNotPlayReason = 0; // 不能游戏原因
        private int durationLimit = 60; // 分时长限制
        private int amHour = 8; // 上午分时限制时间段开始时间
        private int pmHour = 22; // 下午分时限制时间段结束时间
        private int weekdaysDuration = 90; // 工作日限制时长
        private int holidayDuration = 180; // 节假日限制时长
        private long remainderTime = -1; // 剩余游戏时间

        /**
         * Keeps the defaults: play allowed, reason 0, durationLimit 60, hours 8 and 22, 90 for
         * weekdays, 180 for holidays and remainderTime -1.
         */
        public PlayGameBean() {
        }

        /**
         * Copies all eight arguments with no range checks, so for example amHour may be greater
         * than pmHour.
         */
        public PlayGameBean(boolean canPlayGame, int canNotPlayReason, int durationLimit, int amHour, int pmHour, int weekdaysDuration, int holidayDuration, long remainderTime) {
            this.canPlayGame = canPlayGame;
            this.canNotPlayReason = canNotPlayReason;
            this.durationLimit = durationLimit;
            this.amHour = amHour;
            this.pmHour = pmHour;
            this.weekdaysDuration = weekdaysDuration;
            this.holidayDuration = holidayDuration;
            this.remainderTime = remainderTime;
        }

        public int getAmHour() {
            return amHour;
        }

        public int getCanNotPlayReason() {
            return canNotPlayReason;
        }

        public int getDurationLimit() {
            return durationLimit;
        }

        public int getHolidayDuration() {
            return holidayDuration;
        }

        public int getPmHour() {
            return pmHour;
        }

        /**
         * Stays -1 unless the eight-argument constructor supplied a value, since this class has no
         * setter for it.
         */
        public long getRemainderTime() {
            return remainderTime;
        }

        public int getWeekdaysDuration() {
            return weekdaysDuration;
        }

        public boolean isCanPlayGame() {
            return canPlayGame;
        }

        /**
         * Writes all eight fields in declaration order.
         */
        @Override
        public String toString() {
            return "PlayGameBean{" +
                    "canPlayGame=" + canPlayGame +
                    ", canNotPlayReason=" + canNotPlayReason +
                    ", durationLimit=" + durationLimit +
                    ", amHour=" + amHour +
                    ", pmHour=" + pmHour +
                    ", weekdaysDuration=" + weekdaysDuration +
                    ", holidayDuration=" + holidayDuration +
                    ", remainderTime=" + remainderTime +'}';
        }
    }
}
