/*
 * Holds the verification code that Gson reads from the "result" key into the int vCode.
 */
package com.lannelix.kaozhengbao.data;

import com.lannelix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class VerificationCode extends BaseData {
    @SerializedName("result")
    private int vCode;

    public int getvCode() {
        return vCode;
    }

    public void setvCode(int vCode) {
        this.vCode = vCode;
    }
}
