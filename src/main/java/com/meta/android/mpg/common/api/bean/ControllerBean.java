/*
 * Server switch reply nested as data, then a list of results. Each result holds a key, an int
 * isHit and params with need_real_name and white_list as strings.
 */
package com.meta.android.mpg.common.api.bean;

import com.meta.android.mpg.common.http.BaseResponse;

import java.util.List;

/**
 * Server switches; LoginImpl reads the real-name switch from results.
 */
public class ControllerBean extends BaseResponse {
    /**
     * Any level (data, results, params) stays null when absent from the reply, so walk it with
     * null checks.
     */
    private Data data;

    public static class Data {
        private List<Result> results;

        public List<Result> getResults() {
            return results;
        }
    }

    public static class Result {
        private String key;
        private int isHit;
        private Params params;

        public String getKey() {
            return key;
        }

        public int getIsHit() {
            return isHit;
        }

        public Params getParams() {
            return params;
        }
    }

    public static class Params {
        private String need_real_name;
        private String white_list;

        public String getNeed_real_name() {
            return need_real_name;
        }

        public String getWhite_list() {
            return white_list;
        }
    }

    public Data getData() {
        return data;
    }
}
