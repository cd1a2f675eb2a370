/*
 * An AsyncTask that parses the province, city and county list from a JSON asset off the main
 * thread, then shows a dialog of three NumberPicker wheels. onPreExecute shows a loading dialog;
 * doInBackground returns the parsed list or null; onPostExecute dismisses the dialog and then
 * either reports failure or shows the wheels. The wheels cascade: a new province refills cities
 * and counties, and a new city refills counties, each reset to index 0. The listener must be set
 * before execute, because both outcomes call it without a null check; as an AsyncTask it can run
 * only once.
 */
package com.milanix.intellectualpower.widget.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSON;
import com.milanix.intellectualpower.widget.LoadingDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

/**
 * @描述 地址选择：后台读取 assets/city.json（省/市/区），读完弹出滚轮选择；读取失败回调 onInitFailed。
 * 隐藏省份时用第一个省；隐藏区县时回调的 county 为 null
 */
public class AddressPicker extends AsyncTask<Void, Void, List<Province>> {

    private final Activity activity;
    private final LoadingDialog loadingDialog;
    private boolean hideProvince;
    private boolean hideCounty;
    private OnAddressSelectedListener listener;

    public AddressPicker(Activity activity) {
        this.activity = activity;
        // The dialog is cancelable, so the back key can hide it while parsing goes on.
        loadingDialog = new LoadingDialog(activity, true);
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        loadingDialog.show();
    }

    @Override
    protected List<Province> doInBackground(Void... voids) {
        try (InputStream in = activity.getAssets().open("city.json")) {
            // The \A delimiter makes next() return the whole stream as one string. An empty file
            // throws NoSuchElementException, and JSON errors are also runtime exceptions, so both
            // are caught below.
            return JSON.parseArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), Province.class);
        } catch (IOException | RuntimeException e) {
            // Null tells onPostExecute the load failed, the same as an empty list.
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<Province> provinces) {
        // Dismissed before either outcome, so it never stays over the picker or the failure
        // handling.
        loadingDialog.dismiss();
        if (provinces == null || provinces.isEmpty()) {
            listener.onInitFailed();
        } else {
            showPicker(provinces);
        }
    }

    private void showPicker(List<Province> provinces) {
        NumberPicker provincePicker = new NumberPicker(activity);
        NumberPicker cityPicker = new NumberPicker(activity);
        NumberPicker countyPicker = new NumberPicker(activity);
        LinearLayout columns = new LinearLayout(activity);
        for (NumberPicker picker : new NumberPicker[]{provincePicker, cityPicker, countyPicker}) {
            // Blocks the wheels' inner text fields from taking focus, so values change only by
            // scrolling, not by typing.
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            columns.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        // Only visibility changes. Hidden wheels keep their data, and the visible columns share
        // the width by weight.
        provincePicker.setVisibility(hideProvince ? View.GONE : View.VISIBLE);
        countyPicker.setVisibility(hideCounty ? View.GONE : View.VISIBLE);

        List<String> names = new ArrayList<>();
        for (Province province : provinces) {
            names.add(province.getAreaName());
        }
        fill(provincePicker, names);
        // newVal indexes provinces directly because the names were filled in the same order.
        provincePicker.setOnValueChangedListener((p, oldVal, newVal) -> fillCities(provinces.get(newVal), cityPicker, countyPicker));
        // The province index is read from the province wheel at the moment the city changes.
        cityPicker.setOnValueChangedListener((p, oldVal, newVal) ->
                fillCounties(provinces.get(provincePicker.getValue()).getCities().get(newVal), countyPicker));
        // The first fill matches choosing the first province, which also fills the counties of its
        // first city.
        fillCities(provinces.get(0), cityPicker, countyPicker);

        new AlertDialog.Builder(activity)
                .setView(columns)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    Province province = provinces.get(provincePicker.getValue());
                    // A province with no cities leaves one blank entry at index 0, so null is
                    // returned instead of indexing an empty list.
                    City city = province.getCities().isEmpty() ? null : province.getCities().get(cityPicker.getValue());
                    // Counties follow the same rule. With hideCounty set, the county wheel's value
                    // is ignored even though it was filled.
                    County county = hideCounty || city == null || city.getCounties().isEmpty() ? null : city.getCounties().get(countyPicker.getValue());
                    listener.onAddressSelected(province, city, county);
                })
                .show();
    }

    private void fillCities(Province province, NumberPicker cityPicker, NumberPicker countyPicker) {
        List<String> names = new ArrayList<>();
        for (City city : province.getCities()) {
            names.add(city.getAreaName());
        }
        fill(cityPicker, names);
        // Counties follow the first city because fill has just reset the city wheel to 0.
        fillCounties(province.getCities().isEmpty() ? null : province.getCities().get(0), countyPicker);
    }

    private void fillCounties(City city, NumberPicker countyPicker) {
        List<String> names = new ArrayList<>();
        // A null city, from a province with no cities, gives a county wheel with only the blank
        // entry.
        if (city != null) {
            for (County county : city.getCounties()) {
                names.add(county.getAreaName());
            }
        }
        fill(countyPicker, names);
    }

    private static void fill(NumberPicker picker, List<String> names) {
        if (names.isEmpty()) {
            // A placeholder keeps maxValue at 0, since an empty list would set it to -1. It is
            // added to the caller's own list.
            names.add(" ");
        }
        // Clearing the displayed values before changing the range keeps NumberPicker from indexing
        // the old, possibly shorter array; for example, going from 3 cities to 10.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.size() - 1);
        picker.setDisplayedValues(names.toArray(new String[0]));
        // Always resets to the first entry, which the cascade and the confirm logic rely on.
        picker.setValue(0);
    }

    public interface OnAddressSelectedListener {
        void onInitFailed();

        void onAddressSelected(Province province, City city, County county);
    }
}
