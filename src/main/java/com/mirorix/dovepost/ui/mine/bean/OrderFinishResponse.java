/*
 * BaseResponse whose data holds a single int, min, which reads as 0 when the field was never set.
 */
package com.mirorix.dovepost.ui.mine.bean;

import com.mirorix.dovepost.framework.base.BaseResponse;

public class OrderFinishResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int min;

        public int getMin() {
            return min;
        }
    }
}
