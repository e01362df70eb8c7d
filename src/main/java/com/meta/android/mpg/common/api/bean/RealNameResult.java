/*
 * Models a real-name verification reply: BaseResponse supplies the return code and message, and
 * data holds an AuthInfo with the account, package, status, overseas flag, card details, age and
 * birthday.
 */
package com.meta.android.mpg.common.api.bean;

import com.meta.android.mpg.common.http.BaseResponse;

/**
 * 描    述：实名制验证数据类
 */
public class RealNameResult extends BaseResponse {
    private AuthInfo data;

    /**
     * Only the code and message are set here; data stays null, so getAuthInfo returns null on
     * objects built this way.
     */
    public RealNameResult(int returnCode, String returnMsg) {
        super.setReturn_code(returnCode);
        super.setReturn_msg(returnMsg);
    }

    /**
     * 实名制验证数据类
     */
    public static class AuthInfo {
        private String uuid; // 用户账号
        private String package_name; // App包名
        private int verify_status; // 实名制状态
        private boolean oversea; // 是否海外用户
        private int card_type; // 证件类型
        private String card_no; // 证件号码
        private int age; // 年龄
        private String birthday;   // 生日

        public int getAge() {
            return age;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getCardNo() {
            return card_no;
        }

        public int getCardType() {
            return card_type;
        }

        public String getPackageName() {
            return package_name;
        }

        public String getUuid() {
            return uuid;
        }

        public int getVerifyStatus() {
            return verify_status;
        }

        public boolean isOversea() {
            return oversea;
        }

        /**
         * Quotes the string fields and prints the others bare.
         */
        @Override
        public String toString() {
            return "AuthInfo{" +
                    "uuid='" + uuid + '\'' +
                    ", package_name='" + package_name + '\'' +
                    ", verify_status=" + verify_status +
                    ", oversea=" + oversea +
                    ", card_type=" + card_type +
                    ", card_no='" + card_no + '\'' +
                    ", age=" + age +
                    ", birthday='" + birthday + '\'' +
                    '}';
        }
    }

    /**
     * Returns data under another name; this class never assigns it.
     */
    public AuthInfo getAuthInfo() {
        return data;
    }

    /**
     * Shows data through AuthInfo.toString, or null when it is unset, and leaves out the code and
     * message.
     */
    @Override
    public String toString() {
        return "RealNameResult{" +
                "data=" + data +
                '}';
    }

}
