/*
 * Reads the nested province to city to district map from the asset file on each show call. It then
 * chains three list dialogs, each opened from the previous dialog's click handler with the choice
 * just made. Only a choice in the district list reaches the callback, with all three names;
 * closing any dialog without a choice ends the chain and calls nothing.
 */
package org.mj.zippo.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;
import java.util.Map;

/**
 * Picks province, city and district in three lists, one after the other, from assets/area.json.
 */
public class AddressUtils {

    private final Context context;

    public AddressUtils(Context context) {
        this.context = context;
    }

    public void show(final CallBack callBack) {
        final Map<String, Map<String, List<String>>> provinces;
        // The file is parsed again on every call; a missing or unreadable asset becomes an
        // IllegalStateException thrown from show.
        try (Reader reader = new InputStreamReader(context.getAssets().open("area.json"), "UTF-8")) {
            provinces = new Gson().fromJson(reader, new TypeToken<Map<String, Map<String, List<String>>>>() {
            }.getType());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The key array is captured so the dialog's row index maps back to the same key that was
        // shown.
        final String[] provinceNames = provinces.keySet().toArray(new String[0]);
        pick("选择省份", provinceNames, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the row position; for example a tap on the third row gives
                // provinceNames[2].
                final String province = provinceNames[which];
                final Map<String, List<String>> cities = provinces.get(province);
                final String[] cityNames = cities.keySet().toArray(new String[0]);
                pick("选择城市", cityNames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String city = cityNames[which];
                        // Each city key holds its district names directly, and the array is
                        // captured so the last click can read districts[which].
                        final String[] districts = cities.get(city).toArray(new String[0]);
                        pick("选择区县", districts, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callBack.callBack(province, city, districts[which]);
                            }
                        });
                    }
                });
            }
        });
    }

    private void pick(String title, String[] items, DialogInterface.OnClickListener listener) {
        // With setItems a tap on a row also closes that dialog, so only the newest list stays on
        // screen.
        new AlertDialog.Builder(context).setTitle(title).setItems(items, listener).show();
    }

    public interface CallBack {
        void callBack(String province, String city, String district);
    }
}
