/*
 * Response type that adds a MineBean payload, read and written through getData and setData, to
 * BaseResponse.
 */
package com.mirorix.dovepost.ui.mine.bean;

import com.mirorix.dovepost.framework.base.BaseResponse;

public class MineResponse extends BaseResponse {
private MineBean data;

public MineBean getData() {
    return data;
}

public void setData(MineBean data) {
    this.data = data;
}
}
