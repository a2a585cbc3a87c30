/*
 * Builds the device identifier string "imei#androidId" from device values held in RunTimeConstant.
 * A 14-digit IMEI is completed with its Luhn check digit. Missing values are replaced with strings
 * of zeros.
 */
package com.cyneto.dyrsjm.net;

import android.text.TextUtils;

import com.cyneto.dyrsjm.utils.RunTimeConstant;

public class ImeiUtils {
    /**
     * Appends a 15th character. For all-digit input it is the Luhn check digit; otherwise the
     * result is an uppercase copy followed by '0'. Example: 12345678901234 gives pair sums
     * totalling 63, 63 % 10 = 3, so k = 7 and the result is 123456789012347.
     */
    private static String getImeiBy14(String imei){
        char[] cs = imei.toCharArray();  //保存前14个数字
        int add = 0;
        for (int i = 0; i < cs.length; i++) {
            if(cs[i]>'9' || cs[i]<'0'){
                return imei.toUpperCase()+"0"; // 含非数字字符时直接补0
            }
        }

        // Reads the digits two at a time, with the second digit of each pair doubled, so the input
        // must have an even length; only 14-character input reaches this method.
        for (int i = 0; i < cs.length; i++) {
            int first = Integer.parseInt(String.valueOf(cs[i]));
            i++;
            int second = Integer.parseInt(String.valueOf(cs[i]));
            int sum = second * 2;   //将偶数位乘以2
            if(sum >= 10){  //将和大于等于10的值，减去9
                sum-=9;
            }
            add += first + sum;     //将add进行累加
        }
        int j = add % 10;       //取add的个位数：记为j
        int k = 0;
        if(j != 0){         //若j不等于0，则用10减去j，得到k
            k = 10 - j;
        }
        return imei + k;
    }
    /**
     * A null IMEI throws on length(); that exception is swallowed, and the empty check below turns
     * the value into fifteen zeros. Lengths under 14 also become zeros, and lengths over 14 pass
     * through unchanged.
     */
    public static String getImeiAndSystem(){
        String imei = RunTimeConstant.DEVICE_IMEI;
        try {
            if(imei.length()<14){
                imei = "000000000000000";
            }else if(imei.length() == 14){
                imei =  getImeiBy14(imei);
            }
        } catch (Exception e) {
        }
        String androidId = "";
        if(TextUtils.isEmpty(imei)){
            imei = "000000000000000";
        }

        androidId = RunTimeConstant.DEVICE_ANDROIDID;
        if(TextUtils.isEmpty(androidId)){
            androidId = "0000000000000000";
        }

        return imei + "#" + androidId;
    }

}
